package unnamed;

/** STAND-IN (job dispatcher): a trigger that runs the job within a window, in seconds from now. */
public final class anw extends ant {
  public final int windowStart;
  public final int windowEnd;

  anw(int windowStart, int windowEnd) {
    this.windowStart = windowStart;
    this.windowEnd = windowEnd;
  }
}
