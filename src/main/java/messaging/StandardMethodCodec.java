/*
 * writeValue and readValue walk values recursively, choosing the encoding by Java type when
 * writing and by the type byte when reading; lists and maps nest through the same calls. A method
 * call is two values in a row, the name and then the arguments. An envelope starts with 0 for
 * success or 1 for error. The decode methods switch the caller's buffer to little-endian and
 * advance its position.
 */
package messaging;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The standard binary encoding, little-endian: one type byte, then the value. Sizes below 254 take
 * one byte, else 254 and two bytes, or 255 and four bytes. Doubles are aligned to 8 bytes from the
 * buffer's start.
 */
public final class StandardMethodCodec implements MessageCodec {
   public static final StandardMethodCodec INSTANCE = new StandardMethodCodec();

   @Override
   public ByteBuffer encodeMessage(Object message) {
      // null gives no buffer at all, not a buffer holding the type-0 byte.
      if (message == null) {
         return null;
      }
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      writeValue(stream, message);
      return ByteBuffer.wrap(stream.toByteArray());
   }

   @Override
   public Object decodeMessage(ByteBuffer message) {
      if (message == null) {
         return null;
      }
      // order changes the caller's buffer itself, which stays little-endian afterwards.
      return readValue(message.order(ByteOrder.LITTLE_ENDIAN));
   }

   @Override
   public MethodCall decodeMethodCall(ByteBuffer message) {
      message.order(ByteOrder.LITTLE_ENDIAN);
      // The name is read first and then the arguments, so a sender must write them in that order;
      // a first value that is not a string throws ClassCastException.
      String method = (String)readValue(message);
      return new MethodCall(method, readValue(message));
   }

   @Override
   public ByteBuffer encodeSuccessEnvelope(Object result) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // The leading 0 marks success, and error envelopes start with 1 instead.
      stream.write(0);
      writeValue(stream, result);
      return ByteBuffer.wrap(stream.toByteArray());
   }

   @Override
   public ByteBuffer encodeErrorEnvelope(String code, String message, Object details) {
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      stream.write(1);
      writeValue(stream, code);
      writeValue(stream, message);
      writeValue(stream, details);
      return ByteBuffer.wrap(stream.toByteArray());
   }

   private static void writeValue(ByteArrayOutputStream stream, Object value) {
      if (value == null) {
         stream.write(0);
      } else if (value instanceof Boolean) {
         // True is 1 and false is 2, which keeps 0 free for null.
         stream.write((Boolean)value ? 1 : 2);
      } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
         stream.write(3);
         // Short and Byte are widened to a 4-byte int, so they read back as Integer.
         writeBytes(stream, ((Number)value).intValue(), 4);
      } else if (value instanceof Long) {
         stream.write(4);
         writeBytes(stream, (Long)value, 8);
      } else if (value instanceof Double || value instanceof Float) {
         stream.write(6);
         // Pads with zeros until the stream length is a multiple of 8. For a double as the first
         // value, type 6 sits at offset 0, seven zeros follow, and the eight data bytes start at
         // offset 8.
         while (stream.size() % 8 != 0) {
            stream.write(0);
         }
         // Float is widened to double, so it reads back as Double.
         writeBytes(stream, Double.doubleToLongBits(((Number)value).doubleValue()), 8);
      } else if (value instanceof String) {
         byte[] bytes = ((String)value).getBytes(StandardCharsets.UTF_8);
         stream.write(7);
         // The size is the UTF-8 byte count, not the character count, so "é" is one char but a
         // size of 2.
         writeSize(stream, bytes.length);
         stream.write(bytes, 0, bytes.length);
      } else if (value instanceof byte[]) {
         byte[] bytes = (byte[])value;
         stream.write(8);
         writeSize(stream, bytes.length);
         stream.write(bytes, 0, bytes.length);
      } else if (value instanceof List) {
         List list = (List)value;
         stream.write(12);
         writeSize(stream, list.size());
         for (Object item : list) {
            writeValue(stream, item);
         }
      } else if (value instanceof Map) {
         Map map = (Map)value;
         stream.write(13);
         writeSize(stream, map.size());
         // Keys and values alternate, and each one is written as a complete value of its own.
         for (Object entry : map.entrySet()) {
            writeValue(stream, ((Map.Entry)entry).getKey());
            writeValue(stream, ((Map.Entry)entry).getValue());
         }
      } else {
         // Any other type, such as a Set, throws, and no buffer is returned for the message.
         throw new IllegalArgumentException("Unsupported value: " + value);
      }
   }

   private static void writeSize(ByteArrayOutputStream stream, int size) {
      // Example: a size of 300 is written as 254 followed by 0x2C, 0x01, and 70000 as 255 followed
      // by 0x70, 0x11, 0x01, 0x00.
      if (size < 254) {
         stream.write(size);
      } else if (size <= 0xffff) {
         stream.write(254);
         writeBytes(stream, size, 2);
      } else {
         stream.write(255);
         writeBytes(stream, size, 4);
      }
   }

   private static void writeBytes(ByteArrayOutputStream stream, long value, int count) {
      for (int i = 0; i < count; i++) {
         // Writes the low byte first; ByteArrayOutputStream.write keeps only the low 8 bits of the
         // int it is given.
         stream.write((int)(value >>> (8 * i)));
      }
   }

   private static int readSize(ByteBuffer buffer) {
      // Masked so the byte reads as unsigned, 0 to 255.
      int size = buffer.get() & 0xff;
      if (size == 254) {
         // Masked so sizes from 32768 to 65535 are not read as negative.
         return buffer.getShort() & 0xffff;
      }
      return size == 255 ? buffer.getInt() : size;
   }

   private static Object readValue(ByteBuffer buffer) {
      // Not masked, so a type byte of 128 or more reads as negative and falls to the corrupted
      // case.
      int type = buffer.get();
      switch (type) {
         case 0:
            return null;
         case 1:
            return Boolean.TRUE;
         case 2:
            return Boolean.FALSE;
         case 3:
            return buffer.getInt();
         case 4:
            return buffer.getLong();
         case 6:
            // Skips the padding the writer added, measured from the buffer's position. Positions
            // must count from the same start as the writer's stream, or the two paddings will not
            // agree.
            while (buffer.position() % 8 != 0) {
               buffer.get();
            }
            return buffer.getDouble();
         case 7:
         case 8:
            byte[] bytes = new byte[readSize(buffer)];
            buffer.get(bytes);
            // Types 7 and 8 share the size-prefixed layout; only type 7 is decoded as UTF-8 text.
            return type == 7 ? new String(bytes, StandardCharsets.UTF_8) : bytes;
         case 12:
            int count = readSize(buffer);
            ArrayList list = new ArrayList(count);
            for (int i = 0; i < count; i++) {
               list.add(readValue(buffer));
            }
            return list;
         case 13:
            int size = readSize(buffer);
            // Maps decode to HashMap, so the writer's iteration order is not kept.
            HashMap map = new HashMap();
            for (int i = 0; i < size; i++) {
               // Java evaluates arguments left to right, so each key is read before its value.
               map.put(readValue(buffer), readValue(buffer));
            }
            return map;
         default:
            // Covers 5 and 9 to 11 as well, which the writer never produces.
            throw new IllegalArgumentException("Message corrupted");
      }
   }
}
