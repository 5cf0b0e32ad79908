package com.google.android.apps.inputmethod.libs.imemetrics;

import android.content.Context;

import unnamed.EventBus;
import unnamed.ListenableFuture;
import unnamed.Futures;
import unnamed.MetricsTypes;
import unnamed.PhenotypeClients;
import unnamed.PingConfigProvider;
import unnamed.PreferenceStore;
import unnamed.TaskParams;
import unnamed.TaskRequestBuilder;
import unnamed.TaskRequestFactory;
import unnamed.TaskResult;
import unnamed.TaskRunner;

/**
 * The daily ping: a periodic "daily_ping" task that the task service runs through this class by
 * its name. Each run sends the daily ping metric when the last one is an interval old (or was
 * never sent); scheduling also pings at once when one is due.
 */
public final class DailyPingTaskRunner implements TaskRunner {
  public final Context context;

  public DailyPingTaskRunner(Context context) {
    this.context = context;
  }

  public static void schedule(PingConfigProvider config) {
    TaskRequestBuilder request =
        TaskRequestFactory.create("daily_ping", DailyPingTaskRunner.class.getName());
    request.updateCurrent = true;
    PhenotypeClients.get(config.context).schedule(request.withDefaults()
        .setPeriod(1, config.intervalMillis, config.intervalMillis).build());
    ping(config);
  }

  static void ping(PingConfigProvider config) {
    PreferenceStore store = PreferenceStore.getInstance(config.context);
    long now = System.currentTimeMillis();
    long last = store.contains(PingConfigProvider.LAST_PING_KEY)
        ? Long.parseLong(store.getString(PingConfigProvider.LAST_PING_KEY, "0")) : Long.MIN_VALUE;
    if (last == Long.MIN_VALUE || now - last >= config.intervalMillis || now < last) {
      EventBus.instance.logMetrics(MetricsTypes.DAILY_PING);
      store.putString(PingConfigProvider.LAST_PING_KEY, Long.toString(now));
    }
  }

  @Override
  public ListenableFuture<TaskResult> onRunTask(TaskParams taskParams) {
    ping(PingConfigProvider.forContext(context));
    return Futures.immediateFuture(TaskResult.FINISHED);
  }

  @Override
  public TaskResult onStop() {
    return TaskResult.FINISHED;
  }
}
