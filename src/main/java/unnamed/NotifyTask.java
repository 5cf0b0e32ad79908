/*
 * Holds one notification with its tag and id, and posts it when the notification sender runs the
 * task against the system notification manager.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationManager;

/** Posts a notification under a tag and id. */
public final class NotifyTask implements NotificationSender.Task {
  public final String packageName;
  public final int id;
  public final String tag;
  public final Notification notification;

  public NotifyTask(String packageName, int id, String tag, Notification notification) {
    this.packageName = packageName;
    this.id = id;
    this.tag = tag;
    this.notification = notification;
  }

  @Override
  public void send(NotificationManager manager) {
    // A later post with the same tag and id replaces this notification.
    manager.notify(tag, id, notification);
  }
}
