package unnamed;

import java.util.logging.Level;

/** A download that is running: its record, the request doing it, and whether it was stopped. */
public final class ActiveDownload implements DownloadHandle {
  public final DownloadRecord record;
  public final DownloadRequest request;
  public DownloadRecord download;
  public NetworkConstraints constraints;
  /** The reason it was asked to stop, 0 while it runs. */
  public int stopReason;

  public ActiveDownload(DownloadRecord download, DownloadRequest request) {
    this.record = download;
    this.download = download;
    this.request = request;
    this.constraints = ConstraintSets.constraintsFor(download);
  }

  @Override
  public void stop(int reason, ListenerSet<DownloadListener> listeners) {
    if (stopReason != 0) {
      return;
    }
    stopReason = reason;
    DownloadScheduler.logger.at(Level.INFO)
        .log("Stopping download %s: %s", download.spec.id(), PackUtil.reasonName(reason));
    request.cancel();
  }

  public boolean isStopping() {
    return stopReason != 0;
  }

  @Override
  public String toString() {
    return download.spec.id() + (isStopping() ? " (stopping)" : "");
  }
}
