/*
 * A status code paired with a typeface.
 */
package fonts;

import android.graphics.Typeface;

public final class TypefaceResult {
   public int status;
   public Typeface typeface;
}
