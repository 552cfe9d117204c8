package network;

import upstream.DataSource;
import upstream.DataSourceFactory;

/**
 * Kind 3 is the factory; kind 0 is the data source it creates.
 */
public final class HttpDataSourceFactory implements DataSourceFactory, DataSource {
   public int kind;

   public HttpDataSourceFactory(int kind, byte unused) {
      this.kind = kind;
   }

   @Override
   public DataSource createDataSource() {
      return new HttpDataSourceFactory(0, (byte) 0);
   }
}
