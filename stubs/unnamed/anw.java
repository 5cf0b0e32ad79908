// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** A trigger that runs the job within a window, in seconds from now. */
public final class anw extends JobTrigger {
  public final int windowStart;
  public final int windowEnd;

  anw(int windowStart, int windowEnd) {
    this.windowStart = windowStart;
    this.windowEnd = windowEnd;
  }
}
