package util;

import java.util.Collections;
import java.util.List;

public final class Util {
   /**
    * The index of the last element not greater than value. When there is none, -1, or 0 with
    * stayInBounds.
    */
   public static int binarySearchFloor(List list, Comparable value, boolean stayInBounds) {
      int index = Collections.binarySearch(list, value);
      if (index < 0) {
         // A miss returns -(p+1) for insertion point p; the floor is p-1, so -3 gives 1.
         index = -(index + 2);
      } else {
         // Moves to the last of equal elements; the list must be sorted ascending.
         while (index + 1 < list.size() && value.compareTo(list.get(index + 1)) == 0) {
            index++;
         }
      }
      return stayInBounds ? Math.max(0, index) : index;
   }
}
