/*
 * Holds the fields a FallbackDownloadFetcher copies when built. The context must be set before
 * build, because the fetcher checks it is not null; config may stay null when every fetch passes
 * its own options.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Builds a {@link FallbackDownloadFetcher}. */
public final class FallbackDownloadFetcherBuilder {
  public Context context;
  public DownloadOptions config;
  public final List<DownloadClient> clients = new ArrayList<>();

  FallbackDownloadFetcherBuilder() {}

  public FallbackDownloadFetcher build() {
    return new FallbackDownloadFetcher(this);
  }
}
