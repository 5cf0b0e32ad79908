package unnamed;

/**
 * Retry policy for fetching a downloadable font: waits that double from one second, three tries
 * in all.
 */
public final class ExponentialBackoffRetryPolicy {
  public static final int MAX_RETRIES = 2;

  public ExponentialBackoffRetryPolicy(byte unused) {}

  /** Milliseconds to wait before retry number {@code retry} (0-based), or -1 for no more. */
  public final long retryDelay(int retry) {
    return retry < MAX_RETRIES ? 1000L << retry : -1L;
  }
}
