/*
 * Two overlays, each carrying the string it is encoded as, such as "SystemUiOverlay.top".
 */
package platform;

public enum SystemUiOverlay {
   TOP_OVERLAYS("SystemUiOverlay.top"),
   BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

   public final String encodedName;

   SystemUiOverlay(String encodedName) {
      this.encodedName = encodedName;
   }
}
