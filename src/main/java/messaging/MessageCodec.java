/*
 * Converts between objects and ByteBuffers for plain messages, method calls and success or error
 * envelopes; the two-argument error form uses the code "error".
 */
package messaging;

import java.nio.ByteBuffer;

public interface MessageCodec {
   ByteBuffer encodeMessage(Object message);

   Object decodeMessage(ByteBuffer message);

   MethodCall decodeMethodCall(ByteBuffer message);

   ByteBuffer encodeSuccessEnvelope(Object result);

   ByteBuffer encodeErrorEnvelope(String code, String message, Object details);

   default ByteBuffer encodeErrorEnvelope(String message, Object details) {
      return encodeErrorEnvelope("error", message, details);
   }
}
