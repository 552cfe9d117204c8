/*
 * A span that keeps the metadata of the emoji it covers.
 */
package emoji;

public final class EmojiSpan {
   public EmojiMetadata metadata;

   public EmojiSpan(EmojiMetadata metadata) {
      this.metadata = metadata;
   }
}
