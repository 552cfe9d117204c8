/*
 * Checked exception that carries a numeric code as well as its message.
 */
package ump;

public class ConsentException extends Exception {
   public int code;

   public ConsentException(int code, String message) {
      super(message);
      this.code = code;
   }
}
