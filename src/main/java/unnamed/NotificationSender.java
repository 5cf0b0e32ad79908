package unnamed;

import android.app.NotificationManager;
import android.content.Context;

/** Posts and cancels the app's notifications. */
public final class NotificationSender {
  /** A notification change, carried out on the system's notification manager. */
  public interface Task {
    void send(NotificationManager manager);
  }

  public final Context context;
  public final NotificationManager manager;

  private NotificationSender(Context context) {
    this.context = context;
    this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public static NotificationSender from(Context context) {
    return new NotificationSender(context.getApplicationContext());
  }

  public void enqueue(Task task) {
    task.send(manager);
  }
}
