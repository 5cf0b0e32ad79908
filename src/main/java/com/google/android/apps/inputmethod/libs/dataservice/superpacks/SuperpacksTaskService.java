/*
 * Supplies the base TaskService with its superpacks collaborators: the tracker and executor both
 * come from SuperpacksManager for the application context, and a feature flag decides whether
 * retry is enabled.
 */
package com.google.android.apps.inputmethod.libs.dataservice.superpacks;

import java.util.concurrent.Executor;

import unnamed.DownloadScheduler;
import unnamed.EventBus;
import unnamed.EventBusListener;
import unnamed.FeatureFlags;
import unnamed.SuperpacksManager;
import unnamed.TaskService;
import unnamed.Tracker;

public class SuperpacksTaskService extends TaskService {
    static {
        // Runs once, when the class is initialised, so the EventBus listener is in
        // DownloadScheduler's static listener list before any instance method runs.
        DownloadScheduler.listeners.add(new EventBusListener(EventBus.INSTANCE));
    }

    @Override
    protected final Tracker getTracker() {
        return SuperpacksManager.getTracker(getApplicationContext());
    }

    @Override
    protected final Executor getExecutor() {
        return SuperpacksManager.getExecutor(getApplicationContext());
    }

    @Override
    protected final boolean isRetryEnabled() {
        // Retry is reported enabled exactly when the fail_tasks_on_download_files_error flag is
        // on.
        return FeatureFlags.INSTANCE.isEnabled(R.id.fail_tasks_on_download_files_error);
    }
}
