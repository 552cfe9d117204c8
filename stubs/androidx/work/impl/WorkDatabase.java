// Stand-in for the work library's database: a plain SQLiteDatabase holding table Preference.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

public abstract class WorkDatabase {
   public SQLiteDatabase database;

   // No suspending transactions here, so there is nothing to check.
   public void b() {
   }

   public void c() {
      this.database.beginTransaction();
   }

   public void o() {
      this.database.setTransactionSuccessful();
   }

   public void k() {
      this.database.endTransaction();
   }
}
