/*
 * Handles one decoded method call and answers through the Result.
 */
package messaging;

public interface MethodCallHandler {
   void onMethodCall(MethodCall call, Result result);
}
