/*
 * Holds an int of flags for one emoji.
 */
package emoji;

public final class EmojiMetadata {
   public int flags;
}
