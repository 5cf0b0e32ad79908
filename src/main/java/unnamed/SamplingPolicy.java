package unnamed;

/**
 * Which records an analytics logger keeps: every record, or one in {@code rate}.
 */
public final class SamplingPolicy {
  public final int rate;
  public long seen;

  /** Keeps every record. */
  public SamplingPolicy(byte unused) {
    this.rate = 1;
  }

  public final synchronized boolean shouldSample() {
    return seen++ % rate == 0;
  }
}
