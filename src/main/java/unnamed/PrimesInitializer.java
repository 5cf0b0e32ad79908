/*
 * Builds the metrics configuration from feature flags and a logging preference, then keeps it
 * current. Listeners on the preference and on four flags call refreshConfig on each change.
 * refreshConfig derives the memory, tracing and event switches. It then registers or unregisters
 * the metrics listener and the timing event handler on the event bus, and two fields remember what
 * it has registered.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.SharedPreferences;

/**
 * Primes initializer which controls Primes initialization.
 */
public final class PrimesInitializer {
  // Resource ids of the logging preference and the Primes flags.
  public static final int debugKeyResId = 2131821436;
  public static final int metricsKeyResId = 2131427492;
  public static final int memoryKeyResId = 2131427493;
  public static final int traceKeyResId = 2131427490;
  public static final int eventKeyResId = 2131427491;

  public final StringResolver flagProvider;
  public final PreferenceStore prefs;
  public final EventBus registry;
  public final boolean debugIndicator;
  public final PrimesConfig config;

  public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;
  public DlamListener flagListener;
  public boolean metricsRegistered;
  public boolean eventsRegistered;

  public PrimesInitializer(Application application, AnalyticsLogger analyticsLogger) {
    // The last argument comes from a class availability check. When it is true, refreshConfig
    // turns memory and events on and tracing off, whatever the preference and flags say.
    this(application, analyticsLogger,
        PreferenceStore.getInstance(application.getApplicationContext()),
        EventBus.INSTANCE,
        ConfigUtil.isClassAvailable("com.google.android.apps.inputmethod.libs.metrics.PrimesDebugIndicator"));
  }

  private PrimesInitializer(Application application, AnalyticsLogger analyticsLogger,
      PreferenceStore prefs, EventBus registry, boolean debugIndicator) {
    // Must be set before the config is built, because the next statement reads the memory and
    // trace flags through it.
    this.flagProvider = FeatureFlags.INSTANCE;
    this.prefs = prefs;
    this.registry = registry;
    this.debugIndicator = debugIndicator;
    this.config = new PrimesConfig(
        application,
        analyticsLogger,
        flagProvider.isEnabled(memoryKeyResId),
        flagProvider.isEnabled(traceKeyResId),
        debugIndicator);

    // Both listeners hold this object and call refreshConfig, so changes to the preference or the
    // four flags after construction are applied.
    prefsListener = new PrefsChangeListener(this);
    this.prefs.registerListener(prefsListener, debugKeyResId);

    flagListener = new FlagChangeListener(this);
    flagProvider.addListener(metricsKeyResId, flagListener);
    flagProvider.addListener(memoryKeyResId, flagListener);
    flagProvider.addListener(traceKeyResId, flagListener);
    flagProvider.addListener(eventKeyResId, flagListener);

    // Runs once at the end of construction so the registrations match the starting flags. The
    // config must already exist here, because refreshConfig writes its fields.
    refreshConfig();
  }

  final void refreshConfig() {
    // Metrics count as enabled when the debug indicator is set, or when both the preference and
    // the metrics flag are on. Example: no indicator, preference on, metrics flag on, memory flag
    // off and trace flag on. Memory is then off, and tracing is on unless this is a test build or
    // harness, so the metrics listener is still registered.
    final boolean enabledMetrics =
        debugIndicator || (prefs.getBoolean(debugKeyResId, false)
            && flagProvider.isEnabled(metricsKeyResId));
    config.memoryEnabled = debugIndicator || (enabledMetrics && flagProvider.isEnabled(memoryKeyResId));

    // Tracing stays off while running under a test harness.
    config.tracingEnabled = !debugIndicator && !DebugFlags.isTestBuild && enabledMetrics
        && flagProvider.isEnabled(traceKeyResId) && !ActivityManager.isRunningInTestHarness();

    // We register for metrics if either tracing or memory counters are enabled.
    boolean metricsEnable = config.memoryEnabled || config.tracingEnabled;
    if (ContentObservers.turnedOn(metricsRegistered, metricsEnable)) {
      synchronized (PrimesMetricsListener.class) {
        registry.register(new PrimesMetricsListener(config));
      }
      // Set only after the bus call, so the field reflects what is registered and the next refresh
      // compares the new state with it.
      metricsRegistered = true;
    } else if (ContentObservers.turnedOff(metricsRegistered, metricsEnable)) {
      synchronized (PrimesMetricsListener.class) {
        registry.unregister(PrimesMetricsListener.class);
      }
      metricsRegistered = false;
    }

    // Events need metrics enabled and their own flag.
    boolean eventsEnabled = debugIndicator || (enabledMetrics && flagProvider.isEnabled(eventKeyResId));
    // Also stored in a static field, so code outside this class can read whether events are on.
    ConfigUtil.eventsEnabled = eventsEnabled;
    if (ContentObservers.turnedOn(eventsRegistered, eventsEnabled)) {
      // Independent of the metrics listener step above: events have their own enabled value and
      // their own registered field.
      PrimesEventHandler.register(registry, config);
      eventsRegistered = true;
    } else if (ContentObservers.turnedOff(eventsRegistered, eventsEnabled)) {
      PrimesEventHandler.unregister(registry);
      eventsRegistered = false;
    }
  }
}
