package com.google.android.apps.inputmethod.libs.imemetrics;

import android.os.Handler;
import android.os.Looper;

import unnamed.EventBus;
import unnamed.MetricsTypes;
import unnamed.PingConfigProvider;
import unnamed.PreferenceStore;

/**
 * Sends the daily ping metric once per interval: at once when the last ping is an interval old
 * (or was never sent), and again each time the interval passes while the process lives.
 */
public final class DailyPingTaskRunner implements Runnable {
  public static DailyPingTaskRunner scheduled;

  public final PingConfigProvider config;
  public final Handler handler = new Handler(Looper.getMainLooper());

  DailyPingTaskRunner(PingConfigProvider config) {
    this.config = config;
  }

  public static synchronized void schedule(PingConfigProvider config) {
    if (scheduled != null) {
      scheduled.handler.removeCallbacks(scheduled);
    }
    scheduled = new DailyPingTaskRunner(config);
    scheduled.run();
  }

  @Override
  public final void run() {
    PreferenceStore store = PreferenceStore.getInstance(config.context);
    long now = System.currentTimeMillis();
    long last = store.contains(PingConfigProvider.LAST_PING_KEY)
        ? Long.parseLong(store.getString(PingConfigProvider.LAST_PING_KEY, "0")) : Long.MIN_VALUE;
    long next;
    if (last == Long.MIN_VALUE || now - last >= config.intervalMillis || now < last) {
      EventBus.instance.logMetrics(MetricsTypes.DAILY_PING);
      store.putString(PingConfigProvider.LAST_PING_KEY, Long.toString(now));
      next = config.intervalMillis;
    } else {
      next = config.intervalMillis - (now - last);
    }
    handler.postDelayed(this, next);
  }
}
