/*
 * Holds a single int, generation.
 */
package platform;

public final class SentConfiguration {
   public int generation;
}
