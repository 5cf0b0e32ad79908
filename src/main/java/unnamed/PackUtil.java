package unnamed;

import java.util.Collection;
import java.util.logging.Level;

public final class PackUtil {

  public static final FluentLogger logger = LoggerHolder.logger;

  /**
   * Reason codes 1 to 4 map to short log names. Any other code returns "<unknown>".
   */
  public static String reasonName(int reason) {
    switch (reason) {
      case 1:
        return "cancel";
      case 2:
        return "job_stopped";
      case 3:
        return "params";
      case 4:
        return "preempted";
      default:
        return "<unknown>";
    }
  }

  /**
   * Gets the corresponding {@link PackManifest} for a pending pack.
   *
   * @param packName Name of the manifest, used for logging.
   * @param scheduledRemovals Pending {@link PendingPack}s; only the first one is used.
   * @return the {@link PackManifest} of the first pending pack, or null if there is none.
   */
  public static PackManifest getPendingManifest(String packName,
      Collection<PendingPack> scheduledRemovals) {
    // An empty collection gives null. With more than one entry, a warning is logged, but the build
    // still uses whichever pack the collection's iterator returns first.
    if (scheduledRemovals.isEmpty()) {
      return null;
    } else if (scheduledRemovals.size() > 1) {
      logger
          .at(Level.WARNING)
          .withLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil",
              "getPendingManifest", 45, "PackUtil.java")
          .log("There is more than 1 pending pack for manifest %s, count: %d", packName,
              scheduledRemovals.size());
    }
    return ManifestUtil.toManifest(
        scheduledRemovals.iterator().next().getPack().getManifestData());
  }

  /**
   * The pending time wins whenever a pending version is set. Otherwise the pack's own time is
   * used.
   */
  public static long getTimeMillis(PackMetadata packMetadata) {
    return packMetadata.getPendingVersion() == null
        ? packMetadata.getTimeMillis() : packMetadata.getPendingTimeMillis();
  }

  /**
   * Logs download error.
   *
   * @param packId ID of the pack
   * @param t to log as the download error
   */
  public static void logDownloadError(PackId packId, Throwable t) {
    boolean cancelled = false;
    // Only an HttpException whose result is non-null with status CANCELED counts as cancelled.
    // Every other throwable, or a null result, logs a warning with its cause.
    if (t instanceof HttpException) {
      HttpException httpException = (HttpException) t;
      cancelled =
          httpException.result != null && httpException.result.status == DownloadStatus.CANCELED;
    }
    // Log the error.
    if (cancelled) {
      logger
          .at(Level.INFO)
          .withLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil",
              "logDownloadError", 70, "PackUtil.java")
          .log("Download for %s was canceled", packId.getName());
    } else {
      logger
          .at(Level.WARNING)
          .withCause(t)
          .withLogSite("com/google/android/libraries/micore/superpacks/packs/PackUtil",
              "logDownloadError", 72, "PackUtil.java")
          .log("Error downloading: %s", packId.getName());
    }
  }
}
