/*
 * Turns a handler's answer into reply bytes. success and error are encoded as envelopes by the
 * channel's codec, and notImplemented replies with null.
 */
package platform;

import app.channel.ChannelHandler;

import dart.BinaryReply;

import messaging.MethodChannel;
import messaging.Result;

/**
 * Kind 1 answers a method call through the codec of the MethodChannel in owner.secondary.
 */
public final class ChannelResult implements Result {
   public int kind;
   public ChannelHandler owner;
   public BinaryReply reply;

   public ChannelResult(ChannelHandler owner, int kind, BinaryReply reply) {
      this.owner = owner;
      this.kind = kind;
      this.reply = reply;
   }

   @Override
   public void success(Object result) {
      // The codec is looked up on each answer, so owner.secondary must hold a MethodChannel by
      // then.
      this.reply.reply(((MethodChannel)this.owner.secondary).codec.encodeSuccessEnvelope(result));
   }

   @Override
   public void error(String code, String message, Object details) {
      this.reply.reply(((MethodChannel)this.owner.secondary).codec.encodeErrorEnvelope(code, message, details));
   }

   @Override
   public void notImplemented() {
      // A null reply with no envelope tells not-implemented apart from a success whose result is
      // null.
      this.reply.reply(null);
   }
}
