// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** A trigger that runs the job within a window, in seconds from now. */
public final class ExecutionWindowTrigger extends JobTrigger {
  public final int windowStart;
  public final int windowEnd;

  ExecutionWindowTrigger(int windowStart, int windowEnd) {
    this.windowStart = windowStart;
    this.windowEnd = windowEnd;
  }
}
