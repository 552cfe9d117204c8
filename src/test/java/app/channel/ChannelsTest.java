/*
 * Robolectric tests that play the Dart side of several message channels against ChannelHandler,
 * building it through a different constructor in each test. Most tests send bytes through the
 * shared DartExecutor with send, sendJson or sendStandard. They then check both the decoded reply
 * and what the handler recorded in calls. The tests rely on each reply arriving during the send
 * call itself. Other tests drive ChannelHandler directly as a key responder, a reply callback or
 * an event sink.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import callbacks.CallbackHolder;

import dart.DartExecutor;

import embedding.KeyResponder;
import embedding.Responder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import layout.KeyEventChannel;

import messaging.JsonMethodCodec;
import messaging.MethodCall;
import messaging.MethodCallHandler;
import messaging.MethodChannel;
import messaging.StandardMethodCodec;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.SentConfiguration;

import settings.SharedState;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
   /**
    * JUnit makes a new instance of the class for each test, so handlers registered on this
    * executor do not carry over between tests.
    */
   private final DartExecutor executor = new DartExecutor();
   /**
    * Every MethodCall that a handler made by answering receives, in arrival order; tests read
    * index 0 for the first call.
    */
   private final List calls = new ArrayList();

   // Plays the Dart side: sends on the channel and gives back the answer.
   private ByteBuffer send(String channel, ByteBuffer message) {
      // A one-slot array because the lambda can only write to effectively final locals. The slot
      // stays null unless the reply callback runs before send returns.
      ByteBuffer[] answer = new ByteBuffer[1];
      executor.send(channel, message, reply -> answer[0] = reply);
      return answer[0];
   }

   private Object sendJson(String method, Object args) throws Exception {
      // Builds the JSON envelope with method and args; when args is null, JSONObject.put removes
      // the key, so the envelope carries no args entry.
      ByteBuffer call = JsonMethodCodec.INSTANCE.encodeMessage(new JSONObject().put("method", method).put("args", args));
      return JsonMethodCodec.INSTANCE.decodeMessage(send("flutter/platform", call));
   }

   // A standard method call is the name then the arguments; names of 6 letters keep a double's
   // padding where a whole encoding would put it.
   private Object sendStandard(String channel, String method, Object args) {
      ByteBuffer name = StandardMethodCodec.INSTANCE.encodeMessage(method);
      // Null arguments become a one-byte buffer holding zero instead of going through the codec.
      ByteBuffer value = args == null ? ByteBuffer.wrap(new byte[1]) : StandardMethodCodec.INSTANCE.encodeMessage(args);
      // Copies the name and then the value into one buffer sized for both. flip sets the limit to
      // what was written and rewinds to the start, so the receiver reads from the first byte.
      ByteBuffer answer = send(channel, ByteBuffer.allocate(name.remaining() + value.remaining()).put(name).put(value).flip());
      // When no reply arrives, null is returned without the leading-byte check, as keyboardState
      // expects for getState.
      if (answer == null) {
         return null;
      }
      // Every reply must start with a 0 byte; get also moves past that byte, so only the rest is
      // decoded as the result.
      assertEquals(0, answer.get());
      return StandardMethodCodec.INSTANCE.decodeMessage(answer);
   }

   private MethodCallHandler answering(Object answer) {
      // Records the call before replying, so a test can read calls as soon as send returns.
      return (call, result) -> {
         calls.add(call);
         result.success(answer);
      };
   }

   @Test
   public void platformChannel() throws Exception {
      ChannelHandler platform = new ChannelHandler(executor, 0);
      // secondary is the handler that receives the decoded platform calls; later steps swap it to
      // test other outcomes.
      platform.secondary = answering("ok");
      JSONArray orientations = new JSONArray(Arrays.asList("DeviceOrientation.portraitUp", "DeviceOrientation.landscapeLeft"));
      // The JSON codec wraps a success value in a one-element array, so ok comes back as the array
      // holding ok.
      assertEquals("[\"ok\"]", sendJson("SystemChrome.setPreferredOrientations", orientations).toString());
      assertEquals("SystemChrome.setPreferredOrientations", ((MethodCall)calls.get(0)).method);
      // The two orientation names reach the handler already decoded to a single int, the same 1
      // that DecodersTest expects for this list.
      assertEquals(1, ((MethodCall)calls.get(0)).arguments);

      // An unknown orientation name comes back as an error array: the code error first, then a
      // message naming the bad value.
      JSONArray error = (JSONArray)sendJson("SystemChrome.setPreferredOrientations", new JSONArray("[\"DeviceOrientation.up\"]"));
      assertEquals("error", error.get(0));
      assertEquals("No such DeviceOrientation: DeviceOrientation.up", error.get(1));

      platform.secondary = (MethodCallHandler)(call, result) -> {
         throw new IllegalStateException("no activity");
      };
      // An exception thrown by the handler becomes an error reply: its message comes second, and
      // the third element's text contains the exception class name.
      error = (JSONArray)sendJson("SystemNavigator.pop", null);
      assertEquals("error", error.get(0));
      assertEquals("no activity", error.get(1));
      assertTrue(error.getString(2).contains("IllegalStateException"));

      // With no handler set, the call gets a null reply, which sendJson passes back as null.
      platform.secondary = null;
      assertNull(sendJson("SystemNavigator.pop", null));
   }

   @Test
   public void platformViewsChannel() {
      // The handler is not kept. The test relies on construction with the executor alone to route
      // flutter/platform_views messages to its secondary handler.
      new ChannelHandler(executor, 15).secondary = answering(42);
      HashMap args = new HashMap();
      args.put("id", 7);
      args.put("width", 1.5);
      args.put("viewType", "map");
      // The map, holding an int, a double and a string, must reach the handler equal to what was
      // sent, and the reply 42 must come back unchanged.
      assertEquals(42, sendStandard("flutter/platform_views", "create", args));
      MethodCall call = (MethodCall)calls.get(0);
      assertEquals("create", call.method);
      assertEquals(args, call.arguments);
   }

   @Test
   public void keyboardState() {
      KeyResponder responder = new KeyResponder();
      SharedState state = new SharedState(null, 0);
      // state holds the one responder, inside the array that holder exposes once state becomes its
      // delegate.
      state.value = new Responder[]{responder};
      CallbackHolder holder = new CallbackHolder();
      // The MethodChannel is built on the test's executor so that flutter/keyboard messages reach
      // ChannelHandler(holder).
      new MethodChannel(executor, "flutter/keyboard", StandardMethodCodec.INSTANCE, null).setMethodCallHandler(new ChannelHandler(holder));
      // Before holder has a delegate, the keyboard state is an empty map, not an error.
      assertEquals(Collections.emptyMap(), sendStandard("flutter/keyboard", "getKeyboardState", null));

      holder.delegate = state;
      // Key down for A with scan code 30, the last KeyEvent constructor argument; the handled
      // callback is ignored.
      responder.handleEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0, 0, 0, 30), handled -> { });
      // Pressed keys come back as a map from scan code to key code, both as longs: 30 maps to
      // KEYCODE_A.
      assertEquals(Collections.singletonMap(30L, (long)KeyEvent.KEYCODE_A), sendStandard("flutter/keyboard", "getKeyboardState", null));
      // An unknown method name gets no reply, so sendStandard returns null.
      assertNull(sendStandard("flutter/keyboard", "getState", null));
   }

   @Test
   public void keyEvents() throws Exception {
      List sent = new ArrayList();
      // A one-slot array, so the Dart side's reply can change between events.
      Object[] answer = {new JSONObject().put("handled", true)};
      // Plays the Dart side of flutter/keyevent: records each decoded message and replies with
      // whatever answer[0] holds at that moment.
      executor.setMessageHandler("flutter/keyevent", (message, reply) -> {
         sent.add(JsonMethodCodec.INSTANCE.decodeMessage(message));
         reply.reply(JsonMethodCodec.INSTANCE.encodeMessage(answer[0]));
      });
      ChannelHandler keys = new ChannelHandler(new KeyEventChannel(executor));
      List handled = new ArrayList();
      // handled::add collects the boolean that each event's callback receives, in order.
      keys.handleEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A), handled::add);
      JSONObject event = (JSONObject)sent.get(0);
      assertEquals("keydown", event.get("type"));
      assertEquals("android", event.get("keymap"));
      assertEquals(KeyEvent.KEYCODE_A, event.get("keyCode"));
      // The message carries the lower-case character that key A produces.
      assertEquals("a", event.get("character"));

      // From now on the reply is null; the key-up event is still answered, as not handled.
      answer[0] = null;
      keys.handleEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A), handled::add);
      // ACTION_MULTIPLE is answered false without sending any message, which the final size of 2
      // checks.
      keys.handleEvent(new KeyEvent(KeyEvent.ACTION_MULTIPLE, KeyEvent.KEYCODE_A), handled::add);
      // The list holds true from the first reply, then false for the null reply to key up, then
      // false for the multiple event that was never sent.
      assertEquals(Arrays.asList(true, false, false), handled);
      assertEquals(2, sent.size());
   }

   @Test
   public void configurationReply() {
      SentConfiguration first = new SentConfiguration();
      SentConfiguration second = new SentConfiguration();
      SharedState state = new SharedState(null, 0);
      // A queue of two sent configurations, oldest first.
      state.value = new ConcurrentLinkedQueue(Arrays.asList(first, second));
      // Replying for first removes it from the shared queue; second is still waiting and stays.
      new ChannelHandler(state, first, 16, false).reply(null);
      assertEquals(Arrays.asList(second), new ArrayList((ConcurrentLinkedQueue)state.value));
   }

   @Test
   public void messageReply() {
      Wrapper wrapper = new Wrapper();
      // wrapper's value is a JSON-coded channel, and the reply below is expected to use its codec.
      wrapper.value = new ValueHolder(executor, "flutter/lifecycle", JsonMethodCodec.INSTANCE);
      ByteBuffer[] replied = new ByteBuffer[1];
      // reply encodes resumed with the wrapper's codec and passes it to the binary reply, which
      // the test decodes back.
      new ChannelHandler((dart.BinaryReply)reply -> replied[0] = reply, 2, wrapper).reply("resumed");
      assertEquals("resumed", JsonMethodCodec.INSTANCE.decodeMessage(replied[0]));
   }

   @Test
   public void eventStream() {
      ChannelHandler stream = new ChannelHandler(9);
      List events = new ArrayList();
      HashMap payload = new HashMap();
      payload.put("bytes", 10);
      // Sent before onListen, so it is dropped.
      stream.sendEvent("progress", payload);
      stream.onListen(events::add);
      // Only this event reaches the sink, as a copy of payload with an event key added.
      stream.sendEvent("progress", payload);
      stream.onCancel();
      // Sent after onCancel, so it is dropped as well.
      stream.sendEvent("done", payload);
      // Building a copy leaves payload free of the event key, since payload is reused for every
      // send.
      Map expected = new HashMap(payload);
      expected.put("event", "progress");
      assertEquals(Arrays.asList(expected), events);
   }
}
