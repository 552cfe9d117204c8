/*
 * One operation run against a binder, which may throw auth, remote or I/O exceptions.
 */
package auth;

import android.os.IBinder;
import android.os.RemoteException;

import java.io.IOException;

public interface BinderCall {
   Object exec(IBinder binder) throws AuthException, RemoteException, IOException;
}
