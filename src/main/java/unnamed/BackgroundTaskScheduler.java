package unnamed;

import android.content.Context;

/** Schedules background tasks with the system's job scheduler (see {@link PhenotypeClient}). */
public final class BackgroundTaskScheduler {
  private final PhenotypeClient client;

  private BackgroundTaskScheduler(Context context) {
    client = new PhenotypeClient(context.getApplicationContext());
  }

  public static BackgroundTaskScheduler getInstance(Context context) {
    return new BackgroundTaskScheduler(context);
  }

  public void schedule(TaskSpec task) {
    client.schedule(task.spec);
  }
}
