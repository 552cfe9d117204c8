/*
 * A debug enabled flag and an int geography value.
 */
package consent;

public final class DebugSettings {
   public boolean enabled;
   public int geography;
}
