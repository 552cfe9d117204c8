/*
 * A checked exception with a message, which BinderCall.exec may throw.
 */
package auth;

public class AuthException extends Exception {
   public AuthException(String message) {
      super(message);
   }
}
