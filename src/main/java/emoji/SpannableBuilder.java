/*
 * Wraps a Spannable and passes every setSpan call straight to it.
 */
package emoji;

import android.text.Spannable;

public final class SpannableBuilder {
   public Spannable text;

   public SpannableBuilder(Spannable text) {
      this.text = text;
   }

   public void setSpan(Object what, int start, int end, int flags) {
      this.text.setSpan(what, start, end, flags);
   }
}
