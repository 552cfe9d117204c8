/*
 * Gives the parent's edges and each child's edges, and returns a child view by index.
 */
package layout;

import android.view.View;

public interface BoundsCallback {
   int getParentStart();

   int getParentEnd();

   int getChildStart(View view);

   int getChildEnd(View view);

   View getChildAt(int index);
}
