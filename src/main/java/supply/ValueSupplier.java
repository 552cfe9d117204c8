/*
 * Hands out a Task whenever get is called.
 */
package supply;

import tasks.Task;

public interface ValueSupplier {
   Task get();
}
