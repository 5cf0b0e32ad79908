/*
 * Carries out one scheduled experiment task chosen by its tag, with the package name and other
 * inputs taken from the task's extras. Each outcome is logged through the metrics logger. A failed
 * registration, a missing configuration or a failed apply asks for a reschedule; everything else
 * finishes.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.Callable;

import unnamed.AccountChecker;
import unnamed.ConfigResponse;
import unnamed.ExperimentConfig;
import unnamed.FeatureFlags;
import unnamed.Logger;
import unnamed.MetricsLogger;
import unnamed.PhenotypeEventType;
import unnamed.StringResolver;
import unnamed.TaskParams;
import unnamed.TaskResult;

/**
 * One run of an {@link ExperimentTaskRunner} task: "register" registers the package with the flag
 * service; "fetch_configuration" fetches its configuration and applies it to the experiment config
 * in force, then marks the configuration as fresh.
 */
final class ExperimentTaskCallable implements Callable<TaskResult> {
  public final Context context;
  public final TaskParams taskParams;
  public final MetricsLogger taskTracker;
  public final AccountChecker phenotypeClient;

  ExperimentTaskCallable(Context context, TaskParams taskParams, MetricsLogger taskTracker,
      AccountChecker phenotypeClient) {
    this.context = context;
    this.taskParams = taskParams;
    this.taskTracker = taskTracker;
    this.phenotypeClient = phenotypeClient;
  }

  @Override
  public TaskResult call() {
    Bundle extras = taskParams.extras;
    String packageName = extras.getString("mendel_package_name");
    // The registration result decides both the logged event and whether the task is run again.
    if ("register".equals(taskParams.tag)) {
      boolean registered = phenotypeClient.register(packageName,
          extras.getInt("application_version"), extras.getStringArray("log_sources"),
          extras.getByteArray("application_properties"));
      taskTracker.logEvent(PhenotypeEventType.PHENOTYPE_REGISTRATION_COMPLETE, registered);
      return registered ? TaskResult.FINISHED : TaskResult.FINISHED_NEED_RESCHEDULE;
    }
    if ("fetch_configuration".equals(taskParams.tag)) {
      ConfigResponse response = phenotypeClient.getConfigurationSnapshot(packageName);
      taskTracker.logEvent(PhenotypeEventType.PHENOTYPE_CONFIGURATION_FETCH_COMPLETE,
          response != null);
      // A fetch that returned nothing is logged as failed and retried later.
      if (response == null) {
        return TaskResult.FINISHED_NEED_RESCHEDULE;
      }
      StringResolver source = FeatureFlags.INSTANCE.getSource();
      // The configuration is applied only when the flag source in force is an ExperimentConfig;
      // with any other source this step is skipped and the fetch still counts as done.
      if (source instanceof ExperimentConfig
          && !((ExperimentConfig) source).applyConfiguration(response)) {
        return TaskResult.FINISHED_NEED_RESCHEDULE;
      }
      // Written only after a successful fetch and apply: clears the available flag and records the
      // time of this update.
      context.getSharedPreferences("phenotype_prefs", 0).edit()
          .putBoolean("configuration_available", false)
          .putLong("phenotype_last_update_timestamp", System.currentTimeMillis())
          .apply();
      return TaskResult.FINISHED;
    }
    // An unknown tag finishes without a reschedule, so it is not retried.
    Logger.w("ExperimentTaskCallable", "Unknown task %s", taskParams.tag);
    return TaskResult.FINISHED;
  }
}
