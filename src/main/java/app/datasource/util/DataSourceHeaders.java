package app.datasource.util;

import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.Map;

/**
 * Utility with no instance state; only the static method below is used.
 */
public final class DataSourceHeaders {

  /**
   * Always returns an empty header map, whatever the given data source.
   */

    public static Map getResponseHeaders(DataSource obj) {
      // The returned map is immutable, so callers cannot add entries.
      return Collections.emptyMap();
    }

}
