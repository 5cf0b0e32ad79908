/*
 * Adapts pack fetching to the download scheduler: fetch builds a download spec from the pack's
 * metadata and registers it, evict cancels the pack's download, and getSpec defers to
 * DownloadSpec.forPack. Storage errors come back as failed futures instead of thrown exceptions.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Fetches packs as scheduled downloads: each is registered with the download scheduler, whose
 * jobs download it into the target file; the future completes when the job has.
 */
public final class TaskDownloadFetcher implements SearchDataSourceFactory {
  private final SchedulerConfigBuilder config;

  public TaskDownloadFetcher(SchedulerConfigBuilder config) {
    this.config = config;
  }

  public static SchedulerConfigBuilder builder() {
    return new SchedulerConfigBuilder();
  }

  @Override
  public ListenableFuture<DownloadResult> fetch(PackMetadata metadata, DownloadOptions options,
      File target) {
    // The URL comes from the pack's attributes; the fifth argument is true only when
    // options.network equals 1, and the sixth whenever options.flags is non-zero.
    DownloadPackSpec spec = new DownloadPackSpec(metadata.getPackId(),
        metadata.attributes.getString(DownloadPackSpec.ATTRIBUTE_URL), target, 1,
        options.network == 1, options.flags != 0);
    try {
      // The current time is passed as the registration time.
      return DownloadScheduler.registerDownload(config.scheduler, config.downloader.store,
          new DownloadRecord(spec), System.currentTimeMillis());
    } catch (IOException | CacheOperationException e) {
      return Futures.immediateFailedFuture(e);
    }
  }

  @Override
  public DownloadSpec getSpec(PackMetadata metadata) {
    return DownloadSpec.forPack(metadata);
  }

  @Override
  public ListenableFuture<Void> evict(PackId packId) {
    try {
      return DownloadScheduler.cancelDownload(config.scheduler, config.downloader.store,
          packId.id(), System.currentTimeMillis());
    } catch (IOException | CacheOperationException e) {
      return Futures.immediateFailedFuture(e);
    }
  }
}
