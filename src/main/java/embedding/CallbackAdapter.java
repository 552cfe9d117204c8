package embedding;

import android.util.Log;

import messaging.Reply;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Kind 3 reads "handled" from the key event answer and passes it to the kind-0 adapter in target.
 * Kind 0 completes the ResponderCallback in target.
 */
public final class CallbackAdapter implements Reply {
   public int kind;
   public Object target;

   public CallbackAdapter(Object target, int kind) {
      this.target = target;
      this.kind = kind;
   }

   @Override
   public void reply(Object reply) {
      switch (this.kind) {
         case 3:
            // A null, malformed or non-object answer yields false.
            boolean handled = false;
            if (reply != null) {
               try {
                  handled = ((JSONObject)reply).getBoolean("handled");
               } catch (JSONException | ClassCastException e) {
                  Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
               }
            }
            ((CallbackAdapter)this.target).reply(handled);
            return;
         default:
            ((ResponderCallback)this.target).complete((Boolean)reply);
      }
   }
}
