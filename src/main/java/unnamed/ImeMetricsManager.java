/*
 * Turns the metrics opt-in preference into the registration of metrics handlers on EventBus. The
 * constructor registers a listener for that preference and applies the current value once through
 * refreshProcessors. Unless ConfigUtil.isDevBuild() is true, it also registers a
 * ClientMetricsReporter, whatever the opt-in value. Each later change of the preference runs
 * refreshProcessors again.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Enables or disables metrics processors based on user preference.
 */
public final class ImeMetricsManager {
  public static final int OPT_IN_METRICS_KEY = R.string.pref_key_metrics_reporting_mode;

  public final Context context;
  public final int resId;
  public final MetricsRecorder metricsLogger;
  public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
  public final PreferenceStore preferences;

  /**
   * Whether the opt-in handlers are registered. Only refreshProcessors changes it, comparing it
   * with the stored preference to detect a switch.
   */
  public boolean enabled;

  public ImeMetricsManager(Application parentApplication) {
    preferenceListener = new MetricsPreferenceListener(this);
    resId = R.array.custom_interaction_categories;
    context = parentApplication.getApplicationContext();
    metricsLogger = new ImeClearcutAdapter(context);
    preferences = PreferenceStore.getInstance(context);
    // The listener is registered before the first refresh, so changes made after construction are
    // picked up.
    preferences.registerListener(preferenceListener, OPT_IN_METRICS_KEY);
    refreshProcessors();

    if (!ConfigUtil.isDevBuild()) {
      synchronized (ClientMetricsReporter.class) {
        EventBus.instance.register(new ClientMetricsReporter(context, metricsLogger));
      }
    }
  }

  /**
   * Registers the metrics processors when metrics get enabled (except for dev builds), and
   * unregisters them when metrics get disabled.
   */
  void refreshProcessors() {
    boolean newState = preferences.getBoolean(OPT_IN_METRICS_KEY, false);
    // On a dev build nothing is registered and enabled stays false.
    if (ContentObservers.turnedOn(enabled, newState) && !ConfigUtil.isDevBuild()) {
      synchronized (ImeEventMetricsReporter.class) {
        try {
          EventBus.instance.register(new ImeEventMetricsReporter(context, metricsLogger, resId));
        } catch (SecurityException e) {
          Logger.e("ImeEventProcessor", e, "Package not whitelisted. Is this a dev build?",
              new Object[0]);
        }
      }
      SessionMetricsLogger.register(context, metricsLogger);
      TimingMetricsReporter.register(metricsLogger);
      synchronized (KeyboardEventProcessor.class) {
        try {
          EventBus.instance.register(new KeyboardEventProcessor(context, metricsLogger));
        } catch (SecurityException e) {
          Logger.e("KeyboardEventProcessor", e, "Package not whitelisted. Is this a dev build?",
              new Object[0]);
        }
      }
      enabled = true;
    } else if (ContentObservers.turnedOff(enabled, newState)) {
      synchronized (ImeEventMetricsReporter.class) {
        // Handlers are removed by class, under the same class locks that were held when
        // registering them.
        EventBus.instance.unregister(ImeEventMetricsReporter.class);
      }
      synchronized (KeyboardEventProcessor.class) {
        EventBus.instance.unregister(KeyboardEventProcessor.class);
      }
      SessionMetricsLogger.unregister();
      TimingMetricsReporter.unregister();
      enabled = false;
    }
  }
}
