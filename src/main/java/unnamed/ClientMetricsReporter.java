package unnamed;

import android.content.Context;

/**
 * Collects information about the client and sends it with the daily ping.
 */
public class ClientMetricsReporter implements MetricsHandler {

  /**
   * The metrics recorder for this client.
   */
  public final MetricsRecorder metricsSink;

  /**
   * Handler that processes data for this client.
   */
  public final MetricsTypeHandler processor;

  /**
   * The client metrics for reporting.
   */
  public final MetricsPayload clientInfo;

  /**
   * The preference store instance.
   */
  public final PreferenceStore prefs;

  /**
   * The preference resource to read optIn status for metrics.
   */
  public static final int optInMetricsResId = 2131821436;

  /**
   * The provider of the current input method entry.
   */
  public final EntryManager accountProvider;

  /**
   * The application context.
   */
  public final Context context;

  /**
   * Constructs an object that collects information about the client.
   * @param context The application context.
   */
  protected ClientMetricsReporter(Context context, MetricsRecorder metricsSink) {
    // The public path takes the preference store and entry manager from their shared instances.
    this(context, metricsSink,
        PreferenceStore.getInstance(context),
        EntryManagerProvider.getInstance(context));
  }

  // Allow dependencies to be passed in to this class.
  private ClientMetricsReporter(Context context, MetricsRecorder metricsSink,
      PreferenceStore prefs, EntryManager accountProvider) {
    this.context = context;
    this.metricsSink = metricsSink;
    // The processor gets this object before prefs, accountProvider and clientInfo are assigned. It
    // therefore must not read the owner's fields during construction.
    this.processor = new DailyPingProcessor(this);
    this.prefs = prefs;
    this.accountProvider = accountProvider;
    this.clientInfo = new MetricsPayload();
  }

  @Override
  public final void log(PhenotypeEventCode metricsType, Object... args) {
    // The only processor here is DailyPingProcessor, so any type other than DAILY_PING throws
    // IllegalArgumentException.
    processor.handle(metricsType, args);
  }

  /**
   * Collects the client's current information (e.g., package name, app version).
   */
  @Override
  public final void populateClientInfo() {
    // Keyboard info
    final int keyboardType = ImeMetricsUtils.getImeTypeForPackage(context.getPackageName());
    ImeMetricsUtils.setKeyboardInfo(clientInfo, keyboardType, null, null);

    clientInfo.appVersion = ConfigUtil.getAppVersion(context);
    clientInfo.packageName = context.getPackageName();
    // Opt-in reads as false when the preference is unset.
    clientInfo.optInEnabled = prefs.getBoolean(optInMetricsResId, false);
    clientInfo.platform = ConfigUtil.getPlatform(context);
    final InputMethodEntry currentEntry = accountProvider.getCurrentEntry();
    // currentImeId is null when there is no current entry.
    clientInfo.currentImeId = currentEntry != null ? currentEntry.getId().toString() : null;
  }

  /**
   * Flushes the metrics recorder.
   */
  @Override
  public final void flush() {
    metricsSink.flush();
  }

  @Override
  public final MetricEvent[] getMetricsTypes() {
    return processor.getSupportedTypes();
  }
}
