/*
 * Callbacks for pack downloads: batch results keyed by a source pack and its pack names, per-pack
 * start, progress, finish and failure, and job errors.
 */
package unnamed;

import java.util.List;

/** Hears about pack downloads: their progress and end, and the job scheduling failures. */
public interface DownloadListener {
  void onPacksLoaded(PackId source, List<String> packs, PackOptions options);

  void onPacksLoadFailed(PackId source, List<String> packs, PackOptions options, Throwable th);

  void onError(Throwable th);

  void onProgress(PackId packId, String name, PackOptions options, int percent, long bytes);

  void onStarted(PackId packId, String name, PackOptions options, long totalBytes);

  void onFinished(PackId packId, String name, PackOptions options, long bytes);

  void onFailed(PackId packId, String name, PackOptions options, Throwable th);

  /**
   * Both job callbacks default to doing nothing, so implementers need only override the download
   * callbacks.
   */
  default void onJobCancelFailed(JobCancelException e) {}

  default void onJobScheduleFailed(CacheOperationException e) {}
}
