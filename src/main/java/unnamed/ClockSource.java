package unnamed;

/**
 * Wall-clock time for the records an analytics logger writes.
 */
public final class ClockSource {
  public long currentTimeMillis() {
    return System.currentTimeMillis();
  }
}
