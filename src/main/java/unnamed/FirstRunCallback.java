/*
 * Task that marks itself complete, then cancels the setup reminder.
 */
package unnamed;

final class FirstRunCallback extends PendingTasks.Task {
  @Override
  public final void run(ServiceContext recorder) {
    complete();
    FirstRunActivity.cancelNotifications(recorder);
  }
}
