package unnamed;

/**
 * Logged by InitializeCallable when it builds the fallback download fetcher.
 */
public enum DownloadFetcherType implements MetricEvent {
  // Fallback download fetcher was used
  FALLBACK_DOWNLOAD_FETCHER;
}
