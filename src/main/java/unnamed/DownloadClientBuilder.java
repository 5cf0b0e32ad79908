package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Builder for a {@link DownloadClient} with a shared downloader and config.
 */
public final class DownloadClientBuilder {

  public boolean enabled = true;
  public int maxConnections = 3;
  public Executor executor;
  public Context context;
  /** 0 keeps the HTTP client's default protocols. */
  public int protocolVersion = 0;
  public HttpDownloader clientConfig;

  /**
   * A package-private constructor, so only this package creates builders.
   */
  DownloadClientBuilder() {}

  /**
   * Builds the {@link DownloadClient}, creating the downloader on first use.
   */
  public DownloadClient build() {
    HttpDownloader.Options builder = new HttpDownloader.Options();
    builder.maxConnections = maxConnections;
    // The downloader is created on the first build only and reused after that, so later changes to
    // context, executor, protocol or connection count leave it as it is.
    if (clientConfig == null) {
      clientConfig = new HttpDownloader(HttpClientFactory.createClient(protocolVersion),
          Checks.checkNotNull(context),
          Checks.checkNotNull(executor),
          builder);
    }
    return new DownloadClient(enabled, clientConfig);
  }
}
