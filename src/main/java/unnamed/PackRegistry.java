package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Packs, listeners, observers and settings collected for a {@link PackConfig}.
 */
public final class PackRegistry {

  /** Pack sources. */
  public final List<SearchDataSourceFactory> packs = new ArrayList<>();
  /** Download callbacks. */
  public final List<DownloadCallback> listeners = new ArrayList<>();
  /** Pack observers. */
  public final List<PackObserver> observers = new ArrayList<>();
  public Scheduler workQueue;
  public PackConfig config;
  /** Manifest reader. */
  public ManifestReader manifest;

  public int state;
  /**
   * A new registry starts at version 1 and state 0. The lists are final but are filled in place.
   */
  public int version = 1;

  PackRegistry() {}
}
