/*
 * Finishes a training cache erasure job once the erasure future completes. Either way it logs the
 * outcome, detaches the job from the service by its job id, then reports the job finished.
 */
package unnamed;

import android.app.job.JobParameters;

import com.google.android.libraries.micore.training.cache.service.TrainingCacheErasureJobService;

/**
 * Ends an erasure job: disconnects from the cache manager and finishes the job, asking for a
 * retry when the erasure failed.
 */
public final class ErasureJobCallback implements FutureCallback<Object> {
  public final TrainingCacheErasureJobService service;
  public final JobParameters jobParameters;
  public final String cacheName;

  public ErasureJobCallback(TrainingCacheErasureJobService service, JobParameters jobParameters,
      String cacheName) {
    this.service = service;
    this.jobParameters = jobParameters;
    this.cacheName = cacheName;
  }

  @Override
  public void onSuccess(Object result) {
    Logger.i("TrainingCacheErasure", "Erased cache %s", cacheName);
    service.disconnectJob(jobParameters.getJobId());
    service.jobFinished(jobParameters, false);
  }

  @Override
  public void onFailure(Throwable failure) {
    Logger.e("TrainingCacheErasure", failure, "Cannot erase cache %s", cacheName);
    service.disconnectJob(jobParameters.getJobId());
    // Passing true asks the job scheduler to run the job again later, so a failed erasure is
    // retried; the success path passes false, so no retry follows.
    service.jobFinished(jobParameters, true);
  }
}
