/*
 * Writes a PreferenceRecord's key and value as one row of the Preference table, replacing any row
 * the insert conflicts with.
 */
package app.channel;

import androidx.work.impl.WorkDatabase;

public final class EntityAdapter {
   public int kind;
   public WorkDatabase db;

   public EntityAdapter(WorkDatabase db, int kind) {
      this.db = db;
      this.kind = kind;
   }

   public void insert(PreferenceRecord record) {
      // The record's fields bind in order to the two placeholders, key first and long_value
      // second.
      this.db.database.execSQL("INSERT OR REPLACE INTO Preference (`key`, long_value) VALUES (?, ?)", new Object[]{record.key, record.value});
   }
}
