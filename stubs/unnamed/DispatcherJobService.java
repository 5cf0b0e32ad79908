// Stand-in for the job dispatcher's job service (the maker's library can't be had).
package unnamed;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN (job dispatcher job service): started by {@link JobDriver} with a job's tag; runs
 * {@code onStartJob} (true while work goes on) and hears {@code jobFinished}
 * when the work ends. {@code onStopJob} runs for jobs still going when the
 * service is destroyed.
 */
public abstract class DispatcherJobService extends Service {
  final Map<String, DispatcherJobParameters> running = new HashMap<>();

  public abstract boolean onStartJob(DispatcherJobParameters job);

  public abstract boolean onStopJob(DispatcherJobParameters job);

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    String tag = intent == null ? null : intent.getStringExtra(JobDriver.EXTRA_TAG);
    Job job = tag == null ? null : JobDriver.jobFor(tag);
    if (job == null) {
      stopIfIdle();
      return START_NOT_STICKY;
    }
    synchronized (running) {
      running.put(tag, job);
    }
    if (!onStartJob(job)) {
      jobFinished(job, false);
    }
    return START_NOT_STICKY;
  }

  public final void jobFinished(DispatcherJobParameters job, boolean needsReschedule) {
    synchronized (running) {
      if (running.remove(job.getTag()) == null) {
        return;
      }
    }
    JobDriver.finished(getApplicationContext(), job, needsReschedule);
    stopIfIdle();
  }

  private void stopIfIdle() {
    synchronized (running) {
      if (running.isEmpty()) {
        stopSelf();
      }
    }
  }

  @Override
  public void onDestroy() {
    DispatcherJobParameters[] jobs;
    synchronized (running) {
      jobs = running.values().toArray(new DispatcherJobParameters[0]);
      running.clear();
    }
    for (DispatcherJobParameters job : jobs) {
      JobDriver.finished(getApplicationContext(), job, onStopJob(job));
    }
    super.onDestroy();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
