/*
 * Runs a scheduled job that erases one training cache. It reads the binding and cache name from
 * the job extras and binds to TrainingCacheManagerService through a Connector. On the serial
 * AsyncTask executor it applies an ErasureFunction to the connection result and passes the outcome
 * to an ErasureJobCallback. Connectors are stored by job id in a shared map, so onStopJob or any
 * other caller of disconnectJob can unbind the connection that belongs to a given job.
 */
package com.google.android.libraries.micore.training.cache.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.os.AsyncTask;
import android.os.PersistableBundle;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.Connector;
import unnamed.ConnectorConfig;
import unnamed.ErasureJobCallback;
import unnamed.ErasureFunction;
import unnamed.FutureCallbacks;
import unnamed.FutureTransformer;
import unnamed.Logger;

/**
 * JobService that erases a named training cache through the cache manager service.
 */
public final class TrainingCacheErasureJobService extends JobService {

  private static final String TAG = "TrainingCacheErasure";

  /**
   * Holds at most one connector per job id. A new start with the same id replaces the stored
   * entry, and the replaced connector is only logged.
   */
  public final ConcurrentMap<Integer, Connector> connectors = new ConcurrentHashMap<>();

  @Override
  public boolean onStartJob(final JobParameters jobParameters) {
    PersistableBundle extras = jobParameters.getExtras();
    String binding = extras.getString("cache_binding");
    String cacheName = extras.getString("cache_name");
    if (binding == null || cacheName == null) {
      Logger.log(
          TAG, null, "Null parameter. cacheBinding=%s, cacheName=%s", binding, cacheName);
      // Returning false tells the system no work is pending, so the job ends at once.
      return false;
    }

    int jobId = jobParameters.getJobId();
    Connector connector = new Connector(this,
        TrainingCacheManagerService.createBindIntent(new ComponentName(
            this, TrainingCacheManagerService.class)), ConnectorConfig.CONFIG);
    Connector previous = connectors.put(jobId, connector);
    if (previous != null) {
      Logger.log(TAG, null, "Encountered previous connector for job=%s", jobId);
    }
    FutureCallbacks.addCallback(
        FutureTransformer.transform(
            connector.connect(),
            new ErasureFunction(binding, cacheName),
            AsyncTask.SERIAL_EXECUTOR),
        new ErasureJobCallback(this, jobParameters, cacheName), AsyncTask.SERIAL_EXECUTOR);
    // Returning true tells the system the work continues asynchronously after this method returns.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    disconnectJob(jobParameters.getJobId());
    // Returning true asks the system to reschedule the stopped job.
    return true;
  }

  public void disconnectJob(int jobId) {
    Connector connector = connectors.remove(jobId);
    if (connector != null) {
      try {
        connector.disconnect();
      } catch (IllegalArgumentException e) {
        Logger.log(TAG, e, "could not disconnect from service for job=%s", jobId);
      }
    }
  }
}
