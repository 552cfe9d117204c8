/*
 * Called for each emoji range found, with its metadata; getResult returns the outcome.
 */
package emoji;

public interface ProcessCallback {
   boolean handleEmoji(CharSequence text, int start, int end, EmojiMetadata metadata);

   Object getResult();
}
