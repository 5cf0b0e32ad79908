/*
 * Runs a download under a fixed set of network constraints and reports how it ended to
 * DownloadScheduler. The constructor copies the fields from ScheduledDownloadTaskBuilder and
 * rejects null for every field except retryPolicy. download builds a request with one client
 * config, registers it as active under DownloadScheduler's lock and starts it. awaitDownload reads
 * the finished future and passes the result or error, with the listener, source and retry policy,
 * to DownloadScheduler.onDownloadStopped.
 */
package unnamed;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.logging.Level;

public final class ScheduledDownloadTask {

  public static final FluentLogger LOGGER = Loggers.logger;
  
  public final Context context;
  public final ConstraintListener listener;
  public final DownloadStore downloadSource;
  public final ScheduledExecutorService executor;
  public final ExponentialBackoff retryPolicy;
  public final NetworkConstraints constraints;
  public final Runnable stopAction;
  public final ConfigHolder configHolder;


  public static ScheduledDownloadTaskBuilder builder() {
    return new ScheduledDownloadTaskBuilder();
  }

  /**
   * Prints only the constraints, wrapped in braces, for example "{" + constraints + "}".
   */
  @Override
  public String toString() {
    String valueOf = String.valueOf(this.constraints);
    return new StringBuilder(valueOf.length() + 2).append("{").append(valueOf).append("}").toString();
  }

  ScheduledDownloadTask(ScheduledDownloadTaskBuilder scheduledDownloadTaskBuilder) {
    this.context = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.context);
    this.listener = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.listener);
    this.downloadSource = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.downloadSource);
    this.executor = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.executor);
    this.retryPolicy = scheduledDownloadTaskBuilder.retryPolicy;
    this.constraints = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.constraints);
    this.stopAction = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.stopAction);
    this.configHolder = Preconditions.checkNotNull(scheduledDownloadTaskBuilder.configHolder);
  }

  final ListenableFuture<CachedResource> download(DownloadRecord download) {
    DownloadRequestBuilder requestBuilder = DownloadRequest.builder();
    requestBuilder.context = this.context;
    requestBuilder.executor = this.executor;

    ConfigHolder configHolder = this.configHolder;
    Context context = this.context;
    TaskService config1 = configHolder.config;
    // The single client config takes enabled from the record's unmetered flag and maxConnections
    // from its connection-attempt count, which DebugFormat.validate checks first. Its executor
    // comes from configHolder's TaskService, and when that service has retry enabled,
    // protocolVersion is set to 1.
    DownloadClientBuilder downloadClientBuilder = DownloadClientBuilders.newBuilder();
    downloadClientBuilder.context = context;
    downloadClientBuilder.enabled = download.spec.requiresUnmeteredNetwork();
    int connectionAttempts = download.spec.connectionAttempts();
    DebugFormat.validate("connectionAttempts", connectionAttempts);
    downloadClientBuilder.maxConnections = connectionAttempts;
    downloadClientBuilder.executor = config1.getExecutor();
    if (config1.isRetryEnabled()) {
      downloadClientBuilder.protocolVersion = 1;
    }
    ImmutableList of = ImmutableList.of(downloadClientBuilder.build());
    requestBuilder.clientConfigs.addAll(of);
    DownloadRequest downloadRequest = requestBuilder.build();

    DownloadScheduler.
        logger.atLevel(Level.CONFIG).withLogSite(
        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager", 
        "addActiveDownload", 183, "ScheduledDownloadManager.java").log(
        "Adding download to active list: %s",  download.spec.name());
    // The checkState requires DownloadScheduler.activeDownloads to already hold an entry for this
    // download's constraint key; if it does not, IllegalStateException is thrown here rather than
    // returned in the future. Registering by name and attaching the event forwarder happen under
    // the same lock, so other code holding the lock sees both or neither.
    synchronized (DownloadScheduler.lock) {
      ActiveDownloads activeDownloads = DownloadScheduler.activeDownloads;
      ActiveDownload activeDownload = new ActiveDownload(download, downloadRequest);
      NetworkConstraints key = activeDownload.constraints;
      Preconditions.checkState(activeDownloads.byConstraints.containsKey(key));

      activeDownloads.byName.put(activeDownload.record.spec.name(), activeDownload);
      downloadRequest.events.addListener(new EventForwarder<>(DownloadScheduler.listeners));
    }

    try {
      // The options take priority SCHEDULED, then 1 when the record needs an unmetered network and
      // 2 otherwise, then 0. A NullPointerException or IllegalStateException thrown while starting
      // is returned as a failed future, so callers handle a single failure path.
      return downloadRequest.start(DownloadScheduler.toMetadata(download), DownloadOptions.create(DownloadPriority.SCHEDULED, !download.spec.requiresUnmeteredNetwork() ? 2 : 1, 0), download.target());
    } catch (NullPointerException | IllegalStateException e) {
      return FutureUtils.immediateFailedFuture(e);
    }
  }


  /**
   * Expects a future that has already completed, since getDone reads it without waiting. Any
   * throwable from it is caught, unwrapped and logged against the record's pack, and the result
   * stays null. onDownloadStopped is then called in both cases with the wall-clock time, so null
   * tells the caller the download failed while the error itself goes only to the scheduler.
   */
  final CachedResource awaitDownload(ListenableFuture future, String name, DownloadRecord download)
      throws IOException, CacheOperationException {
    CachedResource download2 = null;
    Throwable th = null;
    try {
      download2 = ((CachedResource) FutureUtils.getDone((Future) future));
      LOGGER.atLevel(Level.CONFIG).withLogSite("com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadTask", "lambda$download$0", 123, "ScheduledDownloadTask.java").log("Download completed successfully: %s", name);
    } catch (Throwable th2) {
      th = ErrorUtils.unwrap(th2);
      PackUtil.logDownloadError(download.spec.pack(), th);
    }
    DownloadScheduler.onDownloadStopped(this.listener, this.downloadSource, name, download2, th, this.retryPolicy, System.currentTimeMillis());
    return download2;
  }


}
