// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * The triggers; {@code NOW} runs a job now (a window from 0 to 0
 * seconds), {@code executionWindow(s, e)} within a window from s to e seconds from now.
 */
public final class Trigger {
  public static final JobTrigger NOW = new ExecutionWindowTrigger(0, 0);

  private Trigger() {}

  public static ExecutionWindowTrigger executionWindow(int windowStart, int windowEnd) {
    return new ExecutionWindowTrigger(windowStart, windowEnd);
  }
}
