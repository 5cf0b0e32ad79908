/*
 * Turns a task spec into a JobScheduler job whose extras name the runner class and tag, so
 * TaskRunnerService can find what to run. Jobs are keyed by the tag's hash, so specs with the same
 * tag share one job id.
 */
package unnamed;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

import com.google.android.apps.inputmethod.libs.framework.core.TaskSpec;

/**
 * Schedules tasks with the system's job scheduler; {@link TaskRunnerService} runs each by its
 * runner's class name. A task of the same tag is replaced.
 */
public final class PhenotypeClient {
  public final Context context;

  PhenotypeClient(Context context) {
    this.context = context;
  }

  /** The job id of a task: its tag's hash. */
  public static int jobId(String tag) {
    return tag.hashCode();
  }

  public void schedule(TaskSpec spec) {
    JobScheduler scheduler =
        (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    int id = jobId(spec.tag);
    // Without replaceCurrent, a pending job of this id ends the call with nothing scheduled;
    // otherwise scheduling the same id replaces the existing job.
    if (!spec.replaceCurrent) {
      for (JobInfo pending : scheduler.getAllPendingJobs()) {
        if (pending.getId() == id) {
          return;
        }
      }
    }
    PersistableBundle names = new PersistableBundle();
    names.putString(TaskRunnerService.EXTRA_RUNNER, spec.parameters.name);
    names.putString(TaskRunnerService.EXTRA_TAG, spec.tag);
    JobInfo.Builder job =
        new JobInfo.Builder(id, new ComponentName(context, TaskRunnerService.class))
            .setExtras(names)
            .setTransientExtras(spec.parameters.extras);
    // A periodic spec ignores minLatencyMillis, and backoff below is set only for one-off jobs.
    if (spec.isPeriodic) {
      job.setPeriodic(spec.periodMillis, spec.flexMillis);
    } else if (spec.minLatencyMillis > 0) {
      job.setMinimumLatency(spec.minLatencyMillis);
    }
    if (spec.retryPolicy != 0 && !spec.isPeriodic) {
      job.setBackoffCriteria(spec.initialRetryMillis, JobInfo.BACKOFF_POLICY_EXPONENTIAL);
    }
    // Any networkType other than 1 requires some network connection; 1 adds no network
    // requirement.
    if (spec.networkType != 1) {
      job.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
    }
    // The scheduler's result code is logged as it is.
    int result = scheduler.schedule(job.build());
    Logger.i("PhenotypeClient", "Scheduled %s (%s): %d", spec.tag, spec.parameters.name, result);
  }
}
