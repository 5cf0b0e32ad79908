/*
 * Maps timer events to metric names and records their durations through a MetricsRecorder.
 * recordTiming looks up the event in TIMING_KEY_NAMES and passes the name and milliseconds to
 * recordTimer. Instances are created only through the static register. register and unregister
 * lock on the class, so the two calls do not interleave.
 */
package unnamed;

/**
 * Records timer metrics.
 */
public class TimingMetricsReporter implements TimingListener {
  public static final EventNameMap<MetricsEvent, String> TIMING_KEY_NAMES =
      new EventNameMapBuilder().put(HmmDecoderTimers.DECODE_HMM_TYPING, "Decoder.HmmTyping-time")
          .put(HmmDecoderTimers.DECODE_HMM_GESTURE, "Decoder.HmmGesture-time")
          .put(HmmDecoderTimers.DECODE_HMM_PREDICTION, "Decoder.HmmPrediction-time")
          .put(DecoderTimers.DECODE_HANDWRITING_INCREMENTAL, "Decoder.HandwritingIncremental-time")
          .put(HmmDecoderTimers.DECODE_HANDWRITING_HMM_INCREMENTAL,
              "Decoder.HandwritingHmmIncremental-time")
          .put(DecoderTimers.DECODE_DELIGHT, "Decoder.Delight-time")
          .put(DecoderTimers.DECODE_JAPANESE_DECODER, "Decoder.Japanese-time")
          .put(DecoderTimers.DECODE_LSTM_GESTURE, "Decoder.LSTMGesture-time")
          .put(TimerKeys.THEME_PACKAGE_DOWNLOAD_TIME, "Theme.Package.Download-time")
          .put(ExtensionTimers.SEARCH_EXTENSION_SHOWN_TIME, "SearchCard.keyboardStay-time")
          .put(ExtensionTimers.GIF_EXTENSION_SHOWN_TIME, "GifKeyboard.keyboardStay-time")
          .put(ExtensionTimers.EMOJI_SEARCH_EXTENSION_SHOWN_TIME, "SearchEmoji.keyboardStay-time")
          .build();

  public final MetricsRecorder metricsLogger;
  public final EventTypeHolder timingKeys;

  /**
   * Creates {@link TimingMetricsReporter} and register it with {@link EventBus}.
   */
  public static void register(MetricsRecorder metricsLogger) {
    // Each call registers a new instance.
    synchronized (TimingMetricsReporter.class) {
      EventBus.instance
          .register(new TimingMetricsReporter(metricsLogger));
    }
  }

  /**
   * Unregister {@link TimingMetricsReporter} instances from {@link EventBus}.
   */
  public static void unregister() {
    synchronized (TimingMetricsReporter.class) {
      EventBus.instance.unregister(TimingMetricsReporter.class);
    }
  }

  private TimingMetricsReporter(MetricsRecorder metricsLogger) {
    this.metricsLogger = metricsLogger;
    this.timingKeys = new EventTypeHolder(TIMING_KEY_NAMES);
  }

  @Override
  public void onStart() {
    // No op.
  }

  @Override
  public void flush() {
    // Forwards to the shared recorder; onStart does nothing.
    metricsLogger.flush();
  }

  @Override
  public void recordTiming(MetricsEvent timingEvent, long millisecond) {
    String metaKey = TIMING_KEY_NAMES.get(timingEvent);
    // Events missing from TIMING_KEY_NAMES are dropped without a record.
    if (metaKey != null) {
      metricsLogger.recordTimer(metaKey, millisecond);
    }
  }

  @Override
  public MetricsEvent[] getSupportedTypes() {
    // The EventTypeHolder is built from TIMING_KEY_NAMES, the same map recordTiming reads.
    return timingKeys.eventTypes;
  }
}
