// Stand-in for a class of the sign-in service's client: its start marker.
package com.google.android.gms.internal.auth;

public final class F_2 {
   public static int z;
}
