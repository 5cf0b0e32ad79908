package unnamed;

/**
 * A pair of long values.
 */
public final class LongPair {
  /**
   * Two mutable longs. Without equals or hashCode overrides, instances compare by identity.
   */
  public long first;
  public long second;
}
