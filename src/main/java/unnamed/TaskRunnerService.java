package unnamed;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.lang.reflect.Constructor;
import java.util.concurrent.Executor;

/**
 * Runs scheduled tasks: creates the {@link TaskRunner} of the class named in the job (or in the
 * start intent's extra "runner"), gives it the task's tag and extras, and finishes the job when
 * its future completes, asking for a reschedule when the runner says so.
 */
public class TaskRunnerService extends JobService {
  public static final String EXTRA_RUNNER = "runner";
  public static final String EXTRA_TAG = "tag";
  public static final String EXTRA_EXTRAS = "extras";

  private final SparseArray<TaskRunner> running = new SparseArray<>();
  private final Executor mainExecutor = new Handler(Looper.getMainLooper())::post;

  /** Creates the runner of that class, with its Context constructor if it has one. */
  static TaskRunner createRunner(Context context, String className) {
    try {
      Class<?> cls = Class.forName(className);
      if (!TaskRunner.class.isAssignableFrom(cls)) {
        Logger.w("TaskRunnerService", "Not a task runner: %s", className);
        return null;
      }
      try {
        Constructor<?> withContext = cls.getConstructor(Context.class);
        return (TaskRunner) withContext.newInstance(context);
      } catch (NoSuchMethodException e) {
        return (TaskRunner) cls.getConstructor().newInstance();
      }
    } catch (ReflectiveOperationException | RuntimeException e) {
      Logger.e("TaskRunnerService", e, "Cannot create task runner %s", className);
      return null;
    }
  }

  /** Runs the task and calls done with whether it is to be run again. */
  private boolean run(final int id, String className, String tag, Bundle extras,
      final ResultListener done) {
    final TaskRunner runner = createRunner(getApplicationContext(), className);
    if (runner == null) {
      return false;
    }
    synchronized (running) {
      running.put(id, runner);
    }
    final ListenableFuture<TaskResult> future = runner.onRunTask(new TaskParams(tag, extras));
    future.addListener(() -> {
      synchronized (running) {
        if (running.get(id) != runner) {
          return;
        }
        running.remove(id);
      }
      TaskResult result;
      try {
        result = FutureUtils.getDone(future);
      } catch (Exception e) {
        Logger.e("TaskRunnerService", e, "Task %s failed", id);
        result = TaskResult.FINISHED_NEED_RESCHEDULE;
      }
      done.onDone(result == TaskResult.FINISHED_NEED_RESCHEDULE);
    }, mainExecutor);
    return true;
  }

  private interface ResultListener {
    void onDone(boolean reschedule);
  }

  @Override
  public boolean onStartJob(final JobParameters params) {
    return run(params.getJobId(), params.getExtras().getString(EXTRA_RUNNER),
        params.getExtras().getString(EXTRA_TAG), params.getTransientExtras(),
        reschedule -> jobFinished(params, reschedule));
  }

  @Override
  public boolean onStopJob(JobParameters params) {
    TaskRunner runner;
    synchronized (running) {
      runner = running.get(params.getJobId());
      running.remove(params.getJobId());
    }
    return runner != null && runner.onStop() == TaskResult.FINISHED_NEED_RESCHEDULE;
  }

  /** Runs the task named by the intent's extras at once, outside the job scheduler. */
  @Override
  public int onStartCommand(Intent intent, int flags, final int startId) {
    String tag = intent == null ? null : intent.getStringExtra(EXTRA_TAG);
    if (tag == null
        || !run(PhenotypeClient.jobId(tag), intent.getStringExtra(EXTRA_RUNNER), tag,
            intent.getBundleExtra(EXTRA_EXTRAS), reschedule -> stopSelf(startId))) {
      stopSelf(startId);
    }
    return START_NOT_STICKY;
  }
}
