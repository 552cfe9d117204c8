/*
 * Builds the flutter/keyevent message channel on the messenger with the JSON codec, and stores it
 * untyped in messageChannel.
 */
package layout;

import app.channel.ValueHolder;

import dart.DartExecutor;

import messaging.JsonMethodCodec;

public final class KeyEventChannel {
   public Object messageChannel;

   public KeyEventChannel(DartExecutor messenger) {
      this.messageChannel = new ValueHolder(messenger, "flutter/keyevent", JsonMethodCodec.INSTANCE);
   }
}
