// Stand-in for the work library's generated database: opens the app's database and makes table
// Preference.
package androidx.work.impl;

import android.content.Context;

public class WorkDatabase_Impl extends WorkDatabase {
   public WorkDatabase_Impl(Context context) {
      this.database = context.openOrCreateDatabase("androidx.work.workdb", Context.MODE_PRIVATE, null);
      this.database.execSQL("CREATE TABLE IF NOT EXISTS Preference (`key` TEXT NOT NULL PRIMARY KEY, `long_value` INTEGER)");
   }
}
