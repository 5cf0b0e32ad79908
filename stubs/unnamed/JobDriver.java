// Stand-in for the job dispatcher's driver (the maker's scheduling service can't be had).
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN (job dispatcher driver; the maker's scheduling service can't be had): keeps the
 * scheduled jobs of the process by tag and, when a job's trigger comes (now, or the start of its
 * window), starts its service with the tag in the intent. A recurring job is started again a
 * window later after it finishes; a finished job that asks for a reschedule runs again after
 * {@link #RETRY_SECONDS}. The constraints are kept with the job and not checked.
 */
public final class JobDriver {
  public static final String EXTRA_TAG = "unnamed.ams.tag";
  public static final int RETRY_SECONDS = 30;
  static final Map<String, Job> jobs = new HashMap<>();
  static final Map<String, Runnable> timers = new HashMap<>();
  static Handler handler;

  public final Context context;

  public JobDriver(Context context) {
    this.context =
        context.getApplicationContext() == null ? context : context.getApplicationContext();
  }

  /** 0 when scheduled; a job already there under the tag stays unless the new one replaces it. */
  synchronized int schedule(Job job) {
    synchronized (JobDriver.class) {
      if (jobs.containsKey(job.tag) && !job.replaceCurrent) {
        return 0;
      }
      cancel(job.tag);
      jobs.put(job.tag, job);
      post(context, job, startSeconds(job.trigger));
      return 0;
    }
  }

  int cancel(String tag) {
    synchronized (JobDriver.class) {
      jobs.remove(tag);
      Runnable timer = timers.remove(tag);
      if (timer != null) {
        handler.removeCallbacks(timer);
      }
      return 0;
    }
  }

  /** The scheduled job of the tag, or null. */
  public static synchronized Job jobFor(String tag) {
    return jobs.get(tag);
  }

  /** Called when the job's service finished it. */
  static synchronized void finished(
      Context context, DispatcherJobParameters params, boolean needsReschedule) {
    Job job = jobs.get(params.getTag());
    if (job == null || job != params) {
      return;
    }
    if (job.recurring) {
      post(context, job, Math.max(1, startSeconds(job.trigger)));
    } else if (needsReschedule) {
      post(context, job, RETRY_SECONDS);
    } else {
      jobs.remove(job.tag);
    }
  }

  static int startSeconds(JobTrigger trigger) {
    return trigger instanceof ExecutionWindowTrigger
        ? ((ExecutionWindowTrigger) trigger).windowStart
        : 0;
  }

  private static void post(final Context context, final Job job, int delaySeconds) {
    if (handler == null || handler.getLooper() != Looper.getMainLooper()) {
      handler = new Handler(Looper.getMainLooper());
    }
    Runnable timer = new Runnable() {
      @Override
      public void run() {
        synchronized (JobDriver.class) {
          if (timers.get(job.tag) != this) {
            return;
          }
          timers.remove(job.tag);
        }
        context.startService(new Intent(context, job.service).putExtra(EXTRA_TAG, job.tag));
      }
    };
    timers.put(job.tag, timer);
    handler.postDelayed(timer, delaySeconds * 1000L);
  }
}
