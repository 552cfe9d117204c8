/*
 * Static helpers: checkArgument throws an IllegalArgumentException with no message on false, and
 * logWarning writes to the Android log at warning level.
 */
package util;

import android.util.Log;

public final class DebugUtil {
   public static void checkArgument(boolean expression) {
      if (!expression) {
         throw new IllegalArgumentException();
      }
   }

   public static void logWarning(String tag, String message) {
      Log.w(tag, message);
   }
}
