// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** Scheduling a job failed. */
public class ScheduleFailedException extends RuntimeException {
  public ScheduleFailedException(String message) {
    super(message);
  }
}
