/*
 * Receives an EventSink through onListen, and a call to onCancel with no arguments.
 */
package messaging;

public interface StreamHandler {
   void onListen(EventSink events);

   void onCancel();
}
