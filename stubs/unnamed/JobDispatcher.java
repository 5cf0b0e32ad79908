// Stand-in for part of the job dispatcher (the maker's library can't be had).
package unnamed;

/** Makes job builders and schedules and cancels jobs through a driver. */
public final class JobDispatcher {
  public final JobDriver driver;

  public JobDispatcher(JobDriver driver) {
    this.driver = driver;
  }

  public JobBuilder newJobBuilder() {
    return new JobBuilder();
  }

  /** Schedules the job; throws {@link ScheduleFailedException} when the driver refuses it. */
  public void mustSchedule(Job job) {
    int result = driver.schedule(job);
    if (result != 0) {
      throw new ScheduleFailedException("Failed to schedule " + job.tag + ": " + result);
    }
  }

  /** Cancels the job of the tag; 0 on success. */
  public int cancel(String tag) {
    return driver.cancel(tag);
  }
}
