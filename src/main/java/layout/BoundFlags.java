package layout;

/**
 * flags holds four 4-bit groups, from the low end comparing childStart with parentStart,
 * childStart with parentEnd, childEnd with parentStart and childEnd with parentEnd. In a group bit
 * 1 means greater, 2 equal and 4 less; every group that is not 0 must hold the bit of its
 * comparison.
 */
public final class BoundFlags {
   public int parentStart;
   public int parentEnd;
   public int childStart;
   public int childEnd;
   public int flags;

   public boolean matches() {
      int[] pairs = {this.childStart, this.parentStart, this.childStart, this.parentEnd, this.childEnd, this.parentStart, this.childEnd, this.parentEnd};
      for (int i = 0; i < 4; i++) {
         // Group i sits at bits 4i to 4i+3.
         int group = (this.flags >> (4 * i)) & 15;
         int a = pairs[2 * i];
         int b = pairs[2 * i + 1];
         // Example: childStart 5 against parentStart 3 gives bit 1. A group of 3 (greater or
         // equal) passes, a group of 4 fails.
         int bit = a > b ? 1 : a == b ? 2 : 4;
         // A zero group places no constraint on its pair.
         if (group != 0 && (group & bit) == 0) {
            return false;
         }
      }
      return true;
   }
}
