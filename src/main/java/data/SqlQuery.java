/*
 * Holds SQL and a fixed-size array of string arguments, filled by index and cleared to null by
 * release.
 */
package data;

import java.util.Arrays;

// SQL with its arguments, bound 1-based.
public final class SqlQuery {
   public String sql;
   public String[] args;

   public static SqlQuery acquire(int argCount, String sql) {
      SqlQuery query = new SqlQuery();
      query.sql = sql;
      query.args = new String[argCount];
      return query;
   }

   public void bindString(int index, String value) {
      // With acquire(2, sql), index 1 fills args[0] and index 2 fills args[1]; index 0 or 3 throws
      // ArrayIndexOutOfBoundsException.
      this.args[index - 1] = value;
   }

   public void release() {
      Arrays.fill(this.args, null);
   }
}
