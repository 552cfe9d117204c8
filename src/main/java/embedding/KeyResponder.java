package embedding;

import android.view.KeyEvent;

import java.util.HashMap;

// Keeps the pressed keys, scan code to key code, and leaves every event unhandled.
public final class KeyResponder implements Responder {
   public final HashMap pressedKeys = new HashMap();

   @Override
   public void handleEvent(KeyEvent event, ResponderCallback callback) {
      // The scan code is the key, so the up event removes the entry its down event made.
      Long scanCode = (long)event.getScanCode();
      if (event.getAction() == KeyEvent.ACTION_DOWN) {
         // A repeated down event overwrites the same entry.
         this.pressedKeys.put(scanCode, (long)event.getKeyCode());
      } else if (event.getAction() == KeyEvent.ACTION_UP) {
         this.pressedKeys.remove(scanCode);
      }
      // Always reports unhandled, after the pressed-key state has been recorded.
      callback.complete(false);
   }
}
