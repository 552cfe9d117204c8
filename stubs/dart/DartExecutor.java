// Stand-in for the engine's DartExecutor, the messenger between the platform and Dart: it hands
// each message to the handler set for its channel, in process. Whoever plays the Dart side sets a
// handler on the channel that it listens to.
package dart;

import java.nio.ByteBuffer;
import java.util.HashMap;

import messaging.BinaryMessageHandler;

public class DartExecutor {
   public final HashMap handlers = new HashMap();

   public void setMessageHandler(String channel, BinaryMessageHandler handler) {
      this.handlers.put(channel, handler);
   }

   // With no handler for the channel, the answer is null.
   public void send(String channel, ByteBuffer message, BinaryReply callback) {
      // The engine sends to Dart; this calls local handlers.
      BinaryMessageHandler handler = (BinaryMessageHandler)this.handlers.get(channel);
      if (handler == null) {
         callback.reply(null);
         return;
      }
      try {
         handler.onMessage(message, callback);
      } catch (InterruptedException e) {
         Thread.currentThread().interrupt();
      }
   }
}
