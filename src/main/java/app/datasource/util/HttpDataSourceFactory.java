/*
 * Hands back whatever data source the given HTTP factory builds, with no further setup.
 */
package app.datasource.util;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

public final class HttpDataSourceFactory {

  public static DataSource createDataSource(HttpDataSource.Factory factory) {
      return factory.createDataSource();
    }

}
