/*
 * Turns download callbacks into EventBusListener.Event objects posted on the given bus, one for
 * each load, load failure, error, start, finish or failure; progress callbacks post nothing. All
 * of them share one class, so the bus keeps only the newest of them, whichever callback came last.
 */
package unnamed;

import java.util.List;

/** Posts the pack download events on an {@link EventBus}, as {@link Event}s. */
public final class EventBusListener implements DownloadListener {
  /** A pack download event: what happened to which pack, and the failure if it failed. */
  public static final class Event implements unnamed.Event {
    public final String what;
    public final PackId pack;
    public final Throwable failure;

    Event(String what, PackId pack, Throwable failure) {
      this.what = what;
      this.pack = pack;
      this.failure = failure;
    }

    @Override
    public String toString() {
      // For example, what "failed" with pack p and failure f gives "failed p: f". A null pack
      // prints as "null".
      return what + " " + pack + (failure == null ? "" : ": " + failure);
    }
  }

  private final EventBus bus;

  public EventBusListener(EventBus bus) {
    this.bus = bus;
  }

  @Override
  public void onPacksLoaded(PackId source, List<String> packs, PackOptions options) {
    // The pack names and options are dropped; only the source pack is carried.
    bus.post(new Event("loaded", source, null));
  }

  @Override
  public void onPacksLoadFailed(PackId source, List<String> packs, PackOptions options,
      Throwable th) {
    bus.post(new Event("load failed", source, th));
  }

  @Override
  public void onError(Throwable th) {
    // No pack is known here, so pack is null.
    bus.post(new Event("error", null, th));
  }

  @Override
  public void onProgress(PackId packId, String name, PackOptions options, int percent,
      long bytes) {}

  @Override
  public void onStarted(PackId packId, String name, PackOptions options, long totalBytes) {
    bus.post(new Event("started", packId, null));
  }

  @Override
  public void onFinished(PackId packId, String name, PackOptions options, long bytes) {
    bus.post(new Event("finished", packId, null));
  }

  @Override
  public void onFailed(PackId packId, String name, PackOptions options, Throwable th) {
    bus.post(new Event("failed", packId, th));
  }
}
