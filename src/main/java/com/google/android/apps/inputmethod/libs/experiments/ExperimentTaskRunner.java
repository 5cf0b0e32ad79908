/*
 * Schedules and runs experiment-configuration tasks. fetchConfiguration and register each build a
 * periodic request named "fetch_configuration" or "register", aimed at this class by name, with
 * their inputs in a Bundle, and pass it to the client from PhenotypeClients.get. When a task
 * fires, onRunTask runs an ExperimentTaskCallable on a pooled scheduler with the task params, the
 * EventBus logger and the account checker. onStop stops that same checker.
 */
package com.google.android.apps.inputmethod.libs.experiments;

import android.content.Context;
import android.os.Bundle;

import java.util.concurrent.TimeUnit;

import unnamed.AccountChecker;
import unnamed.AccountCheckerBuilder;
import unnamed.AccountFilter;
import unnamed.ConfigUtil;
import unnamed.EventBus;
import unnamed.ExecutorProvider;
import unnamed.ListenableFuture;
import unnamed.MetricsLogger;
import unnamed.PhenotypeClient;
import unnamed.PhenotypeClients;
import unnamed.Registered;
import unnamed.TaskParams;
import unnamed.TaskRequestBuilder;
import unnamed.TaskRequestFactory;
import unnamed.TaskResult;
import unnamed.TaskRunner;

@Registered
public class ExperimentTaskRunner implements TaskRunner {

    /**
     * These bounds are shared by both scheduled requests: 15 minutes is 900000 ms and 2 hours is
     * 7200000 ms.
     */
    public static final long MIN_PERIOD_MS = TimeUnit.MINUTES.toMillis(15L);
    public static final long MAX_PERIOD_MS = TimeUnit.HOURS.toMillis(2L);
    public final Context context;
    public final ExecutorProvider threadPools;
    public final MetricsLogger taskTracker;
    public final AccountChecker phenotypeClient;

    public ExperimentTaskRunner(Context context) {
        // The account checker is built with AccountFilter.DEFAULT, and the EventBus singleton
        // serves as the metrics logger.
        this(context, ExecutorProvider.get(context), EventBus.INSTANCE, new AccountCheckerBuilder(context).withFilter(AccountFilter.DEFAULT).build());
    }

    private ExperimentTaskRunner(Context context, ExecutorProvider threadPools, MetricsLogger taskTracker, AccountChecker phenotypeClient) {
        this.context = context;
        this.threadPools = threadPools;
        this.taskTracker = taskTracker;
        this.phenotypeClient = phenotypeClient;
    }

    public static void fetchConfiguration(Context context, String mendelPackageName) {
        PhenotypeClient client = PhenotypeClients.get(context);
        Bundle extras = new Bundle();
        extras.putString("mendel_package_name", mendelPackageName);
        // The target is this class's fully qualified name as a string, so renaming or moving the
        // class changes what the request points at.
        TaskRequestBuilder request = TaskRequestFactory.create("fetch_configuration", ExperimentTaskRunner.class.getName());
        request.updateCurrent = true;
        TaskRequestBuilder periodicRequest = request.withDefaults().setPeriod(1, ExperimentTaskRunner.MIN_PERIOD_MS, MAX_PERIOD_MS);
        // The extras are attached to the builder that setPeriod returns, after the defaults and
        // period have been applied.
        periodicRequest.extras = extras;
        client.schedule(periodicRequest.build());
    }

    public static void register(Context context, String[] logSources, String mendelPackageName, byte[] applicationProperties) {
        PhenotypeClient client = PhenotypeClients.get(context);
        // The registration carries the current app version from ConfigUtil. logSources and
        // applicationProperties go into the Bundle as given, and Bundle also accepts null for
        // both.
        int appVersion = ConfigUtil.getApplicationVersion(context);
        Bundle extras = new Bundle();
        extras.putStringArray("log_sources", logSources);
        extras.putString("mendel_package_name", mendelPackageName);
        extras.putInt("application_version", appVersion);
        extras.putByteArray("application_properties", applicationProperties);
        TaskRequestBuilder request = TaskRequestFactory.create("register", ExperimentTaskRunner.class.getName());
        request.updateCurrent = true;
        TaskRequestBuilder periodicRequest = request.withDefaults().setPeriod(1, ExperimentTaskRunner.MIN_PERIOD_MS, MAX_PERIOD_MS);
        periodicRequest.extras = extras;
        client.schedule(periodicRequest.build());
    }

    @Override
    public final ListenableFuture<TaskResult> onRunTask(TaskParams taskParams) {
        // Both task names reach the same callable, and taskParams is handed on whole.
        return threadPools.getScheduler(1).submit(new ExperimentTaskCallable(context, taskParams, taskTracker, phenotypeClient));
    }

    @Override
    public final TaskResult onStop() {
        // The checker is a field shared by every task this runner starts, so stopping it here
        // affects any callable still using it.
        phenotypeClient.stop();
        return TaskResult.FINISHED;
    }
}
