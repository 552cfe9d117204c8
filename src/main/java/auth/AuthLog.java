/*
 * Formats warnings with String.format and logs them under the "Auth" tag through one shared
 * instance.
 */
package auth;

import android.util.Log;

public final class AuthLog {
   public static final AuthLog LOGGER = new AuthLog();

   public void warn(String format, Object... args) {
      Log.w("Auth", String.format(format, args));
   }
}
