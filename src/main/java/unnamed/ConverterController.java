/*
 * Bridges metrics events to a converter and a callback. register builds a controller bound to the
 * default-kind converter for the context and hands it to HandlerRegistry, and the constructor
 * calls the callback's onRefresh at once. handleMetrics passes events to a MetricsEventHandler,
 * which calls back into handleCommand for handled key events and into reload for preference
 * changes. onUnregistered calls onRefresh once more and then clears context and converter, after
 * which handleMetrics drops events.
 */
package unnamed;

import android.content.Context;

/**
 * Metrics handler that forwards events to an attached converter.
 */
public class ConverterController implements MetricsHandler {

  /**
   * Callback for callers to implement.
   */
  public interface Callback {
    void onAttach(Context context, Globals converter, PreferenceStore prefs);

    void onRefresh(Globals converter, PreferenceStore prefs);
  }

  /**
   * Registers a new controller with the handler registry.
   */
  public static synchronized void register(Context context, Callback callback) {
    HandlerRegistry.INSTANCE.register(
            new ConverterController(context, callback));
  }

  /**
   * Unregisters the controller. The attached converter will be detached.
   */
  public static synchronized void unregister() {
    HandlerRegistry.INSTANCE.unregister(
            ConverterController.class);
  }

  public final MetricsTypeHandler metricsHandler;
  public final Callback callback;

  public Context context;
  public Globals converter;

  private ConverterController(Context context, Callback callback) {

    this(context, callback, Globals.getInstance(context, ConverterKind.DEFAULT));
  }

  private ConverterController(Context context, Callback callback, Globals converter) {
    this.callback = callback;
    this.metricsHandler = new MetricsEventHandler(this);
    this.context = context;
    this.converter = converter;
    // Runs onRefresh after context and converter are set, so the callback sees the live converter
    // and its preferences.
    refresh();
  }

  @Override
  public final void handleMetrics(MetricEvent eventType, Object... args) {
    // context and converter are set together and cleared together, so exactly one null is a broken
    // state; a null context means the controller was unregistered, and events are ignored.
    Checks.check((context != null) == (converter != null));
    if (context != null) {
      metricsHandler.handle(eventType, args);
    }
  }

  @Override
  public final void onRegistered() {
    // NOP
  }

  @Override
  public final void onUnregistered() {
    // Refreshes before clearing the fields, because refresh reads context and would otherwise pass
    // a null converter and a null-context preference lookup.
    refresh();
    this.context = null;
    this.converter = null;
  }

  @Override
  public final MetricEvent[] getMetricsTypes() {
    return metricsHandler.getSupportedTypes();
  }

  private void refresh() {
    callback.onRefresh(converter, PreferenceStore.get(context));
  }

  public final synchronized void handleCommand(ImeKeyEvent keyEvent) {
    // Only the first KeyData is read; a missing event or an empty key array does nothing.
    if (keyEvent == null || keyEvent.keyData == null || keyEvent.keyData.length == 0) {
      return;
    }
    KeyData data = keyEvent.keyData[0];
    switch (data.code) {
      case -10046:
        converter.notifyEvent(22);
        break;
      case -10016:
        // Code -10016 carries its action as a string; any value other than the two names is logged
        // and ignored.
        if ("EXPAND_KEYBOARD".equals(data.data)) {
          converter.notifyEvent(21);
        } else if ("FOLD_KEYBOARD".equals(data.data)) {
          converter.notifyEvent(20);
        } else {

          Logger.error("Unexpected event: %s", keyEvent);
        }
        break;
      default:
        break;
    }
  }

  /**
   * Called when SharedPreference changed.
   */
  public final synchronized void reload() {
    callback.onAttach(context, converter, PreferenceStore.get(context));
  }
}
