/*
 * Delivers something to a FormConsumer.
 */
package hooks;

import ump.FormConsumer;

public interface Hook {
   void deliver(FormConsumer consumer);
}
