package com.google.android.apps.inputmethod.libs.mozc.session;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IMetricsProcessor;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.metrics.MetricsTypeBind;
import com.google.common.base.Optional;

import unnamed.Absents;
import unnamed.Checks;
import unnamed.Logger;
import unnamed.MetricsHolder;
import unnamed.MetricsLogger;
import unnamed.SessionCallbacks;

/**
 * An implementation of metrics processor for {@code MozcService}.
 *
 * <p>This processor wraps {@code MetricsLogger}.
 */
public class MozcServiceMetricsProcessor implements IMetricsProcessor {

  //
  // Metrics loggers.
  //
  public final MetricsLogger metricsLogger;

  public final PreferenceHandler preferenceHandler;

  /**
   * Context given on construction; cleared on detach.
   */
  public Optional<Context> context = (Optional<Context>) (Optional) Absents.INSTANCE;

  /**
   * Session executor given on construction; cleared on detach.
   */
  public Optional<SessionExecutor> sessionExecutor =
      (Optional<SessionExecutor>) (Optional) Absents.INSTANCE;

  /** Static registration method. */
  public static synchronized void register(Context context, PreferenceHandler preferenceHandler) {
    // Each registration builds a new processor, and its constructor pushes the config right away.
    MetricsHolder.getInstance().addProcessor(new MozcServiceMetricsProcessor(
        context, preferenceHandler));
  }

  /** Static unregistration method. */
  public static synchronized void unregister() {
    MetricsHolder.getInstance().removeProcessor(MozcServiceMetricsProcessor.class);
  }

  /**
   * Constructs {@code MozcServiceMetricsProcessor} with an initial context and a session executor
   * instance.
   */
  private MozcServiceMetricsProcessor(Context context, PreferenceHandler preferenceHandler) {
    // Initializes the shared executor only if this is the first initialization; otherwise
    // initialize does nothing, so the NO_OP callback is ignored.
    this(context, preferenceHandler, SessionExecutor.getOrInitInstance(context,
        SessionCallbacks.NO_OP));
  }

  /**
   * Constructs {@code MozcServiceMetricsProcessor} with
   * an initial context and a session executor instance.
   */
  private MozcServiceMetricsProcessor(Context context, PreferenceHandler preferenceHandler,
      SessionExecutor sessionExecutor) {
    super();
    this.preferenceHandler = preferenceHandler;

    // Creates metrics loggers.
    this.metricsLogger = new MetricsLogger(this);

    // Both fields must be set before pushConfig, which calls get() on each.
    this.context = Optional.of(context);
    this.sessionExecutor = Optional.of(sessionExecutor);
    pushConfig();
  }

  @Override
  public void processMetrics(MetricsType type, Object... parameters) {
    // Context and executor are set together and cleared together.
    Checks.checkState(context.isPresent() == sessionExecutor.isPresent());
    // After detach, events are dropped instead of logged.
    if (context.isPresent()) {
      metricsLogger.log(type, parameters);
    }
  }

  @Override
  public void onAttached() {}

  @Override
  public void onDetached() {
    // The config is pushed while both fields are still present; a second detach would find them
    // absent and throw in get().
    pushConfig();
    context = (Optional<Context>) (Optional) Absents.INSTANCE;
    sessionExecutor = (Optional<SessionExecutor>) (Optional) Absents.INSTANCE;
  }

  private final void pushConfig() {
    this.preferenceHandler.onUpdateConfig(
        sessionExecutor.get(), Preferences.getInstance(context.get()));
  }

  @Override
  public MetricsType[] getSupportedMetricsTypes() {
    return metricsLogger.supportedMetricsTypes;
  }

  //
  // Processor implementation.
  //

  @MetricsTypeBind(metricsType = MetricsType.EVENT_HANDLED)
  public synchronized void trackSoftKeyEvent(Event event) {
    // Null events and events without key data are ignored; only the first key data is examined.
    if (event != null && event.keyData != null && event.keyData.length != 0) {
      KeyData keyData = event.keyData[0];
      // Key codes and session command ids are the engine's raw values.
      switch (keyData.code) {
        // Key codes other than the two handled here fall through without effect.
        case -10046:
          sessionExecutor.get().sendCommandId(22);
          break;
        case -10016:
          if ("FOLD_KEYBOARD".equals(keyData.data)) {
            sessionExecutor.get().sendCommandId(20);
          } else if ("EXPAND_KEYBOARD".equals(keyData.data)) {
            sessionExecutor.get().sendCommandId(21);
          } else {
            Logger.log("Unexpected event: %s", event);
          }
          break;
      }
    }
  }

  @MetricsTypeBind(metricsType = MetricsType.SHARED_PREFERENCE_CHANGED)
  public synchronized void trackUserPreferenceChange(String unusePreferenceKey) {
    // The processor must still be attached; both get() calls throw after onDetached.
    preferenceHandler.onPreferenceUsageStatsEvent(
        context.get(), sessionExecutor.get(), Preferences.getInstance(context.get()));
  }

  /**
   * An interface that handles {@link Preferences}.
   */
  public static interface PreferenceHandler {
    /**
     * Called on configuration data is updated.
     */
    void onUpdateConfig(SessionExecutor sessionExecutor, Preferences preferences);
    /**
     * Called back on configuration data is updated by user.
     */
    void onPreferenceUsageStatsEvent(
        Context context, SessionExecutor sessionExecutor, Preferences preferences);
  }
}
