/*
 * Carries only a kind code given at construction.
 */
package app.channel;

public final class StateHolder {
   public int kind;

   public StateHolder(int kind) {
      this.kind = kind;
   }
}
