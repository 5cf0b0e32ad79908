package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Tasks scheduled to run later, each once, in the app's context. */
public final class PendingTasks {
  private static final List<Task> scheduled = new ArrayList<>();

  private PendingTasks() {}

  /** A task that runs once after it is scheduled, until it marks itself complete. */
  public abstract static class Task {
    public abstract void run(ServiceContext context);

    /** Removes the task from the scheduled ones. */
    public final void complete() {
      synchronized (scheduled) {
        scheduled.remove(this);
      }
    }

    public final void schedule() {
      synchronized (scheduled) {
        if (!scheduled.contains(this)) {
          scheduled.add(this);
        }
      }
    }
  }

  /** Runs every scheduled task in the given context. */
  public static void runPending(Context context) {
    List<Task> tasks;
    synchronized (scheduled) {
      tasks = new ArrayList<>(scheduled);
    }
    ServiceContext serviceContext = new ServiceContext(context.getApplicationContext());
    for (Task task : tasks) {
      task.run(serviceContext);
    }
  }
}
