/*
 * Starts a new download request on each fetch call, built from the context, the builder's client
 * list and a tracker from SuperpacksManager as executor. Per-call options win over the builder's
 * config. The spec comes straight from the pack metadata, and eviction only returns PackManager's
 * empty future.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Fetches packs at once with its download clients, without the job scheduler. */
public final class FallbackDownloadFetcher implements SearchDataSourceFactory {
  private final Context context;
  private final DownloadOptions config;
  private final List<DownloadClient> clients;

  FallbackDownloadFetcher(FallbackDownloadFetcherBuilder builder) {
    // Only the context is checked; the client list is copied, so clients added to the builder
    // afterwards do not reach this fetcher.
    context = Checks.checkNotNull(builder.context);
    config = builder.config;
    clients = new ArrayList<>(builder.clients);
  }

  public static FallbackDownloadFetcherBuilder builder() {
    return new FallbackDownloadFetcherBuilder();
  }

  @Override
  @SuppressWarnings("unchecked")
  public ListenableFuture<DownloadResult> fetch(PackMetadata metadata, DownloadOptions options,
      File target) {
    DownloadRequestBuilder builder = DownloadRequest.builder();
    builder.context = context;
    builder.executor = SuperpacksManager.getTracker(context);
    // Every request gets all of this fetcher's clients.
    builder.clientConfigs.addAll(clients);
    return (ListenableFuture<DownloadResult>) (ListenableFuture<?>)
        builder.build().start(metadata, options == null ? config : options, target);
  }

  @Override
  public DownloadSpec getSpec(PackMetadata metadata) {
    return DownloadSpec.forPack(metadata);
  }

  @Override
  public ListenableFuture<Void> evict(PackId packId) {
    return PackManager.emptyFuture();
  }
}
