/*
 * onMethodCall looks up the handler on every call. For four SystemChrome methods it replaces the
 * arguments with values decoded through ChannelHandler, and it forwards every method as a
 * MethodCall with the same Result; methods not listed pass through unchanged. then returns the
 * result stored in a task.
 */
package handlers;

import app.channel.ChannelHandler;

import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import tasks.Task;

/**
 * Kind 12 decodes the flutter/platform calls that need it and hands them to the caller's handler
 * in owner.secondary. Kind 20 continues get() with the fetched result.
 */
public final class HandlerAdapter implements MethodCallHandler {
   public int kind;
   public ChannelHandler owner;

   public HandlerAdapter(ChannelHandler owner, int kind) {
      this.owner = owner;
      this.kind = kind;
   }

   @Override
   public void onMethodCall(MethodCall call, Result result) {
      MethodCallHandler handler = (MethodCallHandler)this.owner.secondary;
      // With no handler the call is answered notImplemented at once, and nothing is decoded.
      if (handler == null) {
         result.notImplemented();
         return;
      }
      // Starts as the incoming call, so methods not matched below are forwarded exactly as they
      // came.
      MethodCall decoded = call;
      try {
         switch (call.method) {
            case "SystemChrome.setPreferredOrientations":
               decoded = new MethodCall(call.method, ChannelHandler.decodePreferredOrientations(this.owner, (JSONArray)call.arguments));
               break;
            case "SystemChrome.setEnabledSystemUIOverlays":
               decoded = new MethodCall(call.method, ChannelHandler.decodeSystemUiOverlays(this.owner, (JSONArray)call.arguments));
               break;
            case "SystemChrome.setEnabledSystemUIMode":
               decoded = new MethodCall(call.method, ChannelHandler.decodeSystemUiMode(this.owner, (String)call.arguments));
               break;
            case "SystemChrome.setSystemUIOverlayStyle":
               decoded = new MethodCall(call.method, ChannelHandler.decodeSystemChromeStyle(this.owner, (JSONObject)call.arguments));
               break;
         }
      } catch (Exception e) {
         // Any failure while decoding, such as a ClassCastException when the arguments have
         // another type or an exception from a decoder, becomes a single error result with code
         // "error". In that case the handler is not called.
         result.error("error", e.getMessage(), null);
         return;
      }
      // The handler is called outside the try, so an exception thrown by the handler itself is not
      // turned into an error result.
      handler.onMethodCall(decoded, result);
   }

   public Object then(Task task) {
      return task.result;
   }
}
