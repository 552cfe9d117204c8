/*
 * Receives whether a key event was handled.
 */
package embedding;

public interface ResponderCallback {
   void complete(boolean handled);
}
