/*
 * Forwards platform views method calls to the MethodCallHandler in the owner's secondary field,
 * and answers notImplemented while that field is null.
 */
package app.channel;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.Result;

/**
 * Kind 15 hands each platform views call to the caller's handler in owner.secondary.
 */
public final class PlatformViewsHandler implements MethodCallHandler {
   public int kind;
   public ChannelHandler owner;

   public PlatformViewsHandler(ChannelHandler owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public void onMethodCall(MethodCall call, Result result) {
      // The handler is read again on every call, so setting or clearing it takes effect from the
      // next call on.
      MethodCallHandler handler = (MethodCallHandler)this.owner.secondary;
      if (handler == null) {
         result.notImplemented();
      } else {
         handler.onMethodCall(call, result);
      }
   }
}
