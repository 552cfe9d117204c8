/*
 * Encodes a value by wrapping it into org.json form and writing its text as UTF-8. Decodes by
 * reading the bytes back through a JSONTokener. Method calls and envelopes reuse these two steps
 * with the layouts described above.
 */
package messaging;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * UTF-8 JSON text. A method call is {"method": ..., "args": ...}, a success envelope [result] and
 * an error envelope [code, message, details].
 */
public final class JsonMethodCodec implements MessageCodec {
   public static final JsonMethodCodec INSTANCE = new JsonMethodCodec();

   @Override
   public ByteBuffer encodeMessage(Object message) {
      if (message == null) {
         return null;
      }
      Object json = JSONObject.wrap(message);
      // A bare string needs quote to be valid JSON text, so hi is written with surrounding quotes
      // and escapes. A JSONObject, number or boolean is written by its own text form.
      String text = json instanceof String ? JSONObject.quote((String)json) : String.valueOf(json);
      return ByteBuffer.wrap(text.getBytes(StandardCharsets.UTF_8));
   }

   @Override
   public Object decodeMessage(ByteBuffer message) {
      if (message == null) {
         return null;
      }
      // Reads from position to limit and advances the buffer, so the same buffer cannot be decoded
      // twice without rewinding.
      byte[] bytes = new byte[message.remaining()];
      message.get(bytes);
      try {
         return new JSONTokener(new String(bytes, StandardCharsets.UTF_8)).nextValue();
      } catch (JSONException e) {
         // Malformed text is turned into IllegalArgumentException, so callers see one unchecked
         // type.
         throw new IllegalArgumentException("Invalid JSON", e);
      }
   }

   @Override
   public MethodCall decodeMethodCall(ByteBuffer message) {
      try {
         // A top-level value that is not an object throws ClassCastException, which is not
         // wrapped. A missing method key throws JSONException, which is wrapped. opt gives null
         // when args is absent.
         JSONObject json = (JSONObject)decodeMessage(message);
         return new MethodCall(json.getString("method"), json.opt("args"));
      } catch (JSONException e) {
         throw new IllegalArgumentException("Invalid method call", e);
      }
   }

   @Override
   public ByteBuffer encodeSuccessEnvelope(Object result) {
      // A null result is wrapped as JSONObject.NULL, so the envelope text is [null].
      return encodeMessage(new JSONArray().put(JSONObject.wrap(result)));
   }

   @Override
   public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
      return encodeMessage(new JSONArray().put(code).put(JSONObject.wrap(message)).put(JSONObject.wrap(details)));
   }
}
