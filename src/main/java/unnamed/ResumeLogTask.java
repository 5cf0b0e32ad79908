/*
 * Logs type 4 with the saved activity name through the owning listener's monitor, ten seconds
 * after a pause unless it is cancelled.
 */
package unnamed;

final class ResumeLogTask implements Runnable {

  public final String activityName;
  public final ResumeListener owner;

  @Override
  public final void run() {
    owner.monitor.logger.log(4, this.activityName);
  }

  ResumeLogTask(ResumeListener owner, String activityName) {
    this.owner = owner;
    this.activityName = activityName;
  }
}
