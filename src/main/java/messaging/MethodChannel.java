/*
 * Binds a name, a messenger and a codec; setMethodCallHandler registers a handler on the messenger
 * under that name.
 */
package messaging;

import app.channel.ChannelHandler;

import dart.DartExecutor;

public final class MethodChannel {
   public DartExecutor messenger;
   public String name;
   public MessageCodec codec;

   public MethodChannel(DartExecutor messenger, String name, MessageCodec codec, Object taskQueue) {
      this.messenger = messenger;
      this.name = name;
      this.codec = codec;
   }

   // The kind-1 ChannelHandler decodes each message and answers through a ChannelResult.
   public void setMethodCallHandler(MethodCallHandler handler) {
      // The channel itself goes into the ChannelHandler along with the handler, and
      // setMessageHandler is keyed by the channel name.
      this.messenger.setMessageHandler(this.name, new ChannelHandler(handler, 1, this));
   }
}
