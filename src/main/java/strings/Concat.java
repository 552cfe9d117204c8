/*
 * Joins two strings with +, so a null argument appears as the text "null".
 */
package strings;

public final class Concat {
   public static String join(String a, String b) {
      return a + b;
   }
}
