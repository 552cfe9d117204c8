// Stand-in for the work library's database: a plain SQLiteDatabase holding table Preference.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

public abstract class WorkDatabase {
   public SQLiteDatabase database;

   // No suspending transactions here, so there is nothing to check.
   public void assertNotSuspendingTransaction() {
   }

   public void beginTransaction() {
      this.database.beginTransaction();
   }

   public void setTransactionSuccessful() {
      this.database.setTransactionSuccessful();
   }

   public void endTransaction() {
      this.database.endTransaction();
   }
}
