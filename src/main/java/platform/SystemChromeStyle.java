/*
 * Style values for the status and navigation bars; the boxed fields can be null, while the two
 * brightness ints cannot.
 */
package platform;

public final class SystemChromeStyle {
   public Integer statusBarColor;
   public int statusBarIconBrightness;
   public Boolean systemStatusBarContrastEnforced;
   public Integer systemNavigationBarColor;
   public int systemNavigationBarIconBrightness;
   public Integer systemNavigationBarDividerColor;
   public Boolean systemNavigationBarContrastEnforced;
}
