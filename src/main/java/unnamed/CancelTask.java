/*
 * Cancels the notification posted under the tag and id. send passes only those two to the manager,
 * and a null tag matches one posted by id alone.
 */
package unnamed;

import android.app.NotificationManager;

/** Cancels the notification under a tag and id. */
public final class CancelTask implements NotificationSender.Task {
  public final String packageName;
  public final int id;
  public final String tag;

  public CancelTask(String packageName, int id, String tag) {
    this.packageName = packageName;
    this.id = id;
    this.tag = tag;
  }

  @Override
  public void send(NotificationManager manager) {
    manager.cancel(tag, id);
  }
}
