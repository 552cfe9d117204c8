// Stand-in for the sign-in service's client proxy over the remote binder.
package com.google.android.gms.internal.auth;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class q_2 extends BaseBinderProxy implements N {
   public int kind;

   public q_2(IBinder remote, String descriptor, int kind) {
      super(remote, descriptor);
      this.kind = kind;
   }
}
