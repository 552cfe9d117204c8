/*
 * DataSource that holds a Context and a base DataSource; the constructor stores both and does
 * nothing else.
 */
package upstream;

import android.content.Context;

public final class DefaultDataSource implements DataSource {
   public Context context;
   public DataSource baseDataSource;

   public DefaultDataSource(Context context, DataSource baseDataSource) {
      this.context = context;
      this.baseDataSource = baseDataSource;
   }
}
