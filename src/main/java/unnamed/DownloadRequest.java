package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

/**
 * A manifest request (url, checksum, the network and charging constraints it may be fetched
 * under; made as {@link DownloadRequestImpl}), or one pack download: fetches the pack's url (attribute {@code url}) into the target file with the
 * first client, on the executor, and tells its event listeners. Cancelling stops it; its future
 * then fails with an {@link HttpException} whose result is CANCELED.
 */
public class DownloadRequest {
  public final Context context;
  public final ScheduledExecutorService executor;
  public final List<DownloadClient> clients;
  public final ListenerSet<DownloadListener> events =
      ListenerSet.create(ListenerSetFactory.INSTANCE);
  private final PackOptions packOptions = new PackOptions();
  private ResultDispatcher<CachedResource> result;
  private volatile boolean cancelled;
  private final String url;
  private final String checksum;
  private final int connectionConstraints;
  private final int chargingConstraints;

  DownloadRequest(DownloadRequestBuilder builder) {
    context = Checks.checkNotNull(builder.context);
    executor = Checks.checkNotNull(builder.executor);
    clients = new ArrayList<>(builder.clientConfigs);
    url = null;
    checksum = null;
    connectionConstraints = 0;
    chargingConstraints = 0;
  }

  DownloadRequest(String url, String checksum, int connectionConstraints,
      int chargingConstraints) {
    context = null;
    executor = null;
    clients = new ArrayList<>();
    this.url = url;
    this.checksum = checksum;
    this.connectionConstraints = connectionConstraints;
    this.chargingConstraints = chargingConstraints;
  }

  public String getUrl() {
    return url;
  }

  public String getChecksum() {
    return checksum;
  }

  public int getConnectionConstraints() {
    return connectionConstraints;
  }

  public int getChargingConstraints() {
    return chargingConstraints;
  }

  public static DownloadRequestBuilder builder() {
    return new DownloadRequestBuilder();
  }

  /** Starts the download once; the future gives the file written. */
  public synchronized ListenableFuture<CachedResource> start(final PackMetadata metadata,
      DownloadOptions options, final File target) {
    Checks.checkState(result == null, "Download already started");
    Checks.checkState(!clients.isEmpty(), "No download client");
    final String url =
        Checks.checkNotNull(metadata.attributes.getString(DownloadPackSpec.ATTRIBUTE_URL));
    final ResultDispatcher<CachedResource> future = new ResultDispatcher<>();
    result = future;
    executor.execute(new Runnable() {
      @Override
      public void run() {
        download(metadata, url, target, future);
      }
    });
    return future;
  }

  void download(PackMetadata metadata, String url, File target,
      ResultDispatcher<CachedResource> future) {
    final PackId pack = new PackId(metadata.name, metadata.version);
    final String name = pack.id();
    events.dispatch(listener -> listener.onStarted(pack, name, packOptions, -1));
    try {
      long bytes = clients.get(0).downloader.download(url, target, new HttpDownloader.Progress() {
        @Override
        public void onProgress(long done, long total) {
          int percent = total > 0 ? (int) (done * 100 / total) : 0;
          events.dispatch(listener -> listener.onProgress(pack, name, packOptions, percent, done));
        }

        @Override
        public boolean isCancelled() {
          return cancelled;
        }
      });
      events.dispatch(listener -> listener.onFinished(pack, name, packOptions, bytes));
      future.dispatch(CachedResource.create(target.getAbsolutePath()));
    } catch (IOException | RuntimeException e) {
      Throwable failure = cancelled
          ? new HttpException("Download cancelled: " + url, null,
              new DownloadResult(DownloadStatus.CANCELED, target.getAbsolutePath()))
          : e;
      events.dispatch(listener -> listener.onFailed(pack, name, packOptions, failure));
      future.dispatchError(failure);
    }
  }

  /** Stops the download; a download not started yet fails at once. */
  public void cancel() {
    cancelled = true;
    ResultDispatcher<CachedResource> future;
    synchronized (this) {
      future = result;
    }
    if (future != null) {
      future.cancel(false);
    }
  }
}
