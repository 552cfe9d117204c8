/*
 * Takes a key event and reports through the callback whether it was handled.
 */
package embedding;

import android.view.KeyEvent;

public interface Responder {
   void handleEvent(KeyEvent event, ResponderCallback callback);
}
