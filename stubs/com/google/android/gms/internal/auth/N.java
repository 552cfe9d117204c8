// Stand-in for the sign-in service's client interface.
package com.google.android.gms.internal.auth;

public interface N {
}
