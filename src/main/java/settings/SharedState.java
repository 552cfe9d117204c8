/*
 * A kind code and a value, with a static instance field that holds one shared object.
 */
package settings;

import android.content.Context;

public final class SharedState {
   public static SharedState instance;
   public int kind;
   public Object value;

   public SharedState(Context context, int kind) {
      this.kind = kind;
   }
}
