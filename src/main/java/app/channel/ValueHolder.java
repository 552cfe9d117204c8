/*
 * send encodes a message with the stored codec and passes the bytes to the messenger under the
 * channel name. The binary reply is decoded with the same codec before the callback gets it.
 */
package app.channel;

import dart.BinaryReply;
import dart.DartExecutor;

import java.nio.ByteBuffer;
import java.util.List;

import messaging.MessageCodec;
import messaging.Reply;

/**
 * Display info (entries, width, height, value), or a message channel that keeps its codec in
 * value.
 */
public final class ValueHolder {
   public List entries;
   public int width;
   public int height;
   public Object value;
   public DartExecutor messenger;
   public String name;

   public ValueHolder() {
   }

   public ValueHolder(DartExecutor messenger, String name, MessageCodec codec) {
      this.messenger = messenger;
      this.name = name;
      this.value = codec;
   }

   public void send(Object message, final Reply callback) {
      // send needs the three-argument constructor, which sets messenger and stores the codec in
      // value.
      final MessageCodec codec = (MessageCodec)this.value;
      this.messenger.send(this.name, codec.encodeMessage(message), new BinaryReply() {
         @Override
         public void reply(ByteBuffer reply) {
            callback.reply(codec.decodeMessage(reply));
         }
      });
   }
}
