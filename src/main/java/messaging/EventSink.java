/*
 * Receives each event sent on a stream.
 */
package messaging;

public interface EventSink {
   void success(Object event);
}
