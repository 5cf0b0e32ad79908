package unnamed;

/** Makes {@link DownloadClientBuilder}s. */
public final class DownloadClientBuilders {
  private DownloadClientBuilders() {}

  /**
   * Returns a new builder on each call, the same as DownloadClient.builder().
   */
  public static DownloadClientBuilder newBuilder() {
    return new DownloadClientBuilder();
  }
}
