/*
 * Unit tests for ChannelHandler's static decoders, which turn platform-message names and JSON into
 * the ints, lists and style objects used on the Android side. Each decoder that reads names is
 * called with null as its first argument, and any unknown name must raise NoSuchFieldException. A
 * last test checks the arithmetic of countGroups.
 */
package app.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import platform.SystemChromeStyle;
import platform.SystemUiOverlay;

public class DecodersTest {
   private static int orientations(String... names) {
      // Wraps the names in a JSONArray, so each assertion only needs to list the names.
      return ChannelHandler.decodePreferredOrientations(null, new JSONArray(Arrays.asList(names)));
   }

   @Test
   public void preferredOrientations() {
      assertEquals(9, orientations("DeviceOrientation.portraitDown"));
      // The result depends on order as well as content: these two names give 1 in this order and 0
      // in the other.
      assertEquals(1, orientations("DeviceOrientation.portraitUp", "DeviceOrientation.landscapeLeft"));
      assertEquals(0, orientations("DeviceOrientation.landscapeLeft", "DeviceOrientation.portraitUp"));
      // An empty list gives -1.
      assertEquals(-1, orientations());
      assertThrows(NoSuchFieldException.class, () -> orientations("DeviceOrientation.sideways"));
   }

   @Test
   public void systemUiOverlays() throws Exception {
      // Order and duplicates are kept: bottom, top, bottom decode to three entries in that same
      // order.
      JSONArray names = new JSONArray(Arrays.asList("SystemUiOverlay.bottom", "SystemUiOverlay.top", "SystemUiOverlay.bottom"));
      assertEquals(Arrays.asList(SystemUiOverlay.BOTTOM_OVERLAYS, SystemUiOverlay.TOP_OVERLAYS, SystemUiOverlay.BOTTOM_OVERLAYS),
            ChannelHandler.decodeSystemUiOverlays(null, names));
      assertThrows(NoSuchFieldException.class, () -> ChannelHandler.decodeSystemUiOverlays(null, new JSONArray("[\"SystemUiOverlay.left\"]")));
   }

   @Test
   public void systemUiMode() {
      assertEquals(2, ChannelHandler.decodeSystemUiMode(null, "SystemUiMode.immersive"));
      assertThrows(NoSuchFieldException.class, () -> ChannelHandler.decodeSystemUiMode(null, "SystemUiMode.full"));
   }

   @Test
   public void systemChromeStyle() throws Exception {
      SystemChromeStyle style = ChannelHandler.decodeSystemChromeStyle(null,
            new JSONObject("{\"statusBarColor\": 5, \"systemNavigationBarIconBrightness\": \"Brightness.dark\", \"systemNavigationBarContrastEnforced\": true}"));
      assertEquals(Integer.valueOf(5), style.statusBarColor);
      // Brightness.dark decodes to 2.
      assertEquals(2, style.systemNavigationBarIconBrightness);
      assertEquals(Boolean.TRUE, style.systemNavigationBarContrastEnforced);
      // An absent status bar icon brightness falls back to 0, while absent colour and contrast
      // fields stay null.
      assertEquals(0, style.statusBarIconBrightness);
      assertNull(style.systemNavigationBarColor);
      assertNull(style.systemStatusBarContrastEnforced);
      assertThrows(NoSuchFieldException.class,
            () -> ChannelHandler.decodeSystemChromeStyle(null, new JSONObject("{\"statusBarIconBrightness\": \"Brightness.dim\"}")));
   }

   @Test
   public void countGroups() {
      // Consistent with rounding the quotient up: 5 items in groups of 2 make 3 groups, and 4
      // items make exactly 2.
      assertEquals(3, ChannelHandler.countGroups(5, 2));
      assertEquals(2, ChannelHandler.countGroups(4, 2));
   }
}
