/*
 * Four integer edge offsets; toString names each one, for example Insets{left=0, top=24, right=0,
 * bottom=0}.
 */
package graphics;

public final class Insets {
   public int left;
   public int top;
   public int right;
   public int bottom;

   public Insets(int left, int top, int right, int bottom) {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
   }

   @Override
   public String toString() {
      return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
   }
}
