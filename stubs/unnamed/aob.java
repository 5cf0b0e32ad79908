// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/**
 * The triggers; {@code a} runs a job now (a window from 0 to 0
 * seconds), {@code a(s, e)} within a window from s to e seconds from now.
 */
public final class aob {
  public static final JobTrigger a = new ExecutionWindowTrigger(0, 0);

  private aob() {}

  public static ExecutionWindowTrigger a(int windowStart, int windowEnd) {
    return new ExecutionWindowTrigger(windowStart, windowEnd);
  }
}
