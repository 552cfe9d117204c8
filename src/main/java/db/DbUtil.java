/*
 * Runs a SqlQuery's SQL and string arguments as a raw query and returns the cursor.
 */
package db;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import data.SqlQuery;

public final class DbUtil {
   public static Cursor query(WorkDatabase db, SqlQuery query, boolean maybeCopy) {
      return db.database.rawQuery(query.sql, query.args);
   }
}
