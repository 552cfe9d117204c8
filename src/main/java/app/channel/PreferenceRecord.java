/*
 * A preference key paired with a Long value, which may be null.
 */
package app.channel;

public final class PreferenceRecord {
   public String key;
   public Long value;

   public PreferenceRecord(String key, Long value) {
      this.key = key;
      this.value = value;
   }
}
