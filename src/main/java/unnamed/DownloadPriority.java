package unnamed;

/** Why a pack is downloaded; scheduled downloads run in the background jobs. */
public enum DownloadPriority {
  SCHEDULED
}
