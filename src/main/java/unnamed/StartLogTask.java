/*
 * Logs type 5 with the saved activity name through the owning listener's monitor once its
 * ten-second delay elapses.
 */
package unnamed;

final class StartLogTask implements Runnable {

  public final StartListener owner;
  public final String activityName;

  @Override
  public final void run() {
    owner.monitor.logger.log(5, activityName);
  }

  StartLogTask(StartListener owner, String activityName) {
    this.owner = owner;
    this.activityName = activityName;
  }
}
