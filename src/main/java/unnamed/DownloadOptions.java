package unnamed;

/** How to run a download: why, on which network (1 unmetered, 2 any) and with which flags. */
public final class DownloadOptions {
  public final DownloadPriority priority;
  public final int network;
  public final int flags;

  private DownloadOptions(DownloadPriority priority, int network, int flags) {
    this.priority = priority;
    this.network = network;
    this.flags = flags;
  }

  public static DownloadOptions create(DownloadPriority priority, int network, int flags) {
    return new DownloadOptions(priority, network, flags);
  }
}
