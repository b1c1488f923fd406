/*
 * Returns the given uri as is; the resolver argument is never used.
 */
package app.datasource.util;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ResolvingDataSource;

public final class ResolvingUriHelper {

  /**
   * Returns the given uri unchanged.
   */

  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
      return uri;
    }

}
