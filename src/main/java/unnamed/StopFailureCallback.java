/*
 * Recovers from a download that failed to stop. It logs the error at SEVERE with the pack id and
 * returns a successful future holding CachedResource.create(null), so the chain continues.
 */
package unnamed;

import java.util.logging.Level;

final class StopFailureCallback implements AsyncFunction {
  
  public final DownloadRecord download;

  @Override
  public final ListenableFuture apply(Object obj) {
    Throwable e = (Throwable) obj;
    ScheduledDownloadTask.LOGGER.atLevel(Level.SEVERE).withCause(e).withLogSite(
        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadTask", "lambda$download$1", 144, "ScheduledDownloadTask.java").log(
        "Download %s failed to stop",  this.download.spec.pack().id());
    return FutureUtils.immediateFuture(CachedResource.create(null));
  }

  StopFailureCallback(DownloadRecord download) {
    this.download = download;
  }
}
