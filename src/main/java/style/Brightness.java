/*
 * Maps "Brightness.light" to 1 and "Brightness.dark" to 2.
 */
package style;

public final class Brightness {
   // An unknown name throws NoSuchFieldException unwrapped, as ChannelHandler's decoders do.
   public static int fromValue(String name) {
      if ("Brightness.light".equals(name)) {
         return 1;
      }
      if ("Brightness.dark".equals(name)) {
         return 2;
      }
      throw Brightness.<RuntimeException>rethrow(new NoSuchFieldException("No such Brightness: " + name));
   }

   /**
    * The unchecked cast lets a checked exception be thrown without being declared, because T is
    * inferred as RuntimeException at the call site.
    */
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
