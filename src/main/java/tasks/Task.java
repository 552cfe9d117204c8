/*
 * Holds one result and a list of completion listeners. setResult stores the value, marks the task
 * complete and notifies the listeners.
 */
package tasks;

import java.util.ArrayList;

// Once complete, flush() tells each listener and empties the list.
public final class Task {
   public final ArrayList listeners = new ArrayList();
   public boolean complete;
   public Object result;

   public void setResult(Object result) {
      this.result = result;
      this.complete = true;
      flush();
   }

   public void flush() {
      if (!this.complete) {
         return;
      }
      for (Object listener : this.listeners) {
         ((CompleteListener)listener).onComplete(this);
      }
      // Clearing tells each listener once; a later setResult reaches only listeners added since
      // then.
      this.listeners.clear();
   }
}
