/*
 * combine returns the character for one code point, and keeps a pending accent between calls in
 * combiningCharacter.
 */
package embedding;

import android.view.KeyCharacterMap;

/**
 * A dead key's accent is remembered and joined to the next code point through
 * KeyCharacterMap.getDeadChar.
 */
public final class CharacterCombiner {
   public int combiningCharacter;

   public Character combine(int codePoint) {
      char complete = (char)codePoint;
      if ((codePoint & KeyCharacterMap.COMBINING_ACCENT) != 0) {
         int plain = codePoint & KeyCharacterMap.COMBINING_ACCENT_MASK;
         // When a second dead key arrives while an accent is pending, the two accents are combined
         // with each other; a first dead key only becomes pending.
         this.combiningCharacter = this.combiningCharacter != 0 ? KeyCharacterMap.getDeadChar(this.combiningCharacter, plain) : plain;
         complete = (char)plain;
      } else if (this.combiningCharacter != 0) {
         int combined = KeyCharacterMap.getDeadChar(this.combiningCharacter, codePoint);
         // getDeadChar returns 0 when the pair has no combined form, and then the plain character
         // is returned.
         if (combined > 0) {
            complete = (char)combined;
         }
         // The pending accent is consumed whether or not it combined.
         this.combiningCharacter = 0;
      }
      return complete;
   }
}
