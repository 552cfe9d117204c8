/*
 * Sends a parcel to a remote binder under a transaction code and returns the reply parcel.
 */
package binder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class BaseBinderProxy {
   public IBinder remote;
   public String descriptor;

   public BaseBinderProxy(IBinder remote, String descriptor) {
      this.remote = remote;
      this.descriptor = descriptor;
   }

   // The caller recycles the reply; data is recycled here.
   public Parcel transact(Parcel data, int code) throws RemoteException {
      Parcel reply = Parcel.obtain();
      try {
         this.remote.transact(code, data, reply, 0);
         // Rethrows any exception the remote side wrote into the reply, before the caller reads
         // the reply's data.
         reply.readException();
      } finally {
         data.recycle();
      }
      return reply;
   }
}
