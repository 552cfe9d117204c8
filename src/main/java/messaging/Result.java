/*
 * Answers a method call with a success, an error or not-implemented.
 */
package messaging;

public interface Result {
   void success(Object result);

   void error(String code, String message, Object details);

   void notImplemented();
}
