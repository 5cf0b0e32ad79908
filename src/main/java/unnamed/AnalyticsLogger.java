package unnamed;

import android.content.Context;

/**
 * Writes performance records under one log source, sampled by the policy and stamped by the
 * clock.
 */
public final class AnalyticsLogger {
  public final Context context;
  public final SamplingPolicy samplingPolicy;
  public final ClockSource clock;
  public final LogSink sink;
  public final String logSource;

  public AnalyticsLogger(Context context, SamplingPolicy samplingPolicy, ClockSource clock,
      LogSink sink, String logSource) {
    this.context = context;
    this.samplingPolicy = samplingPolicy;
    this.clock = clock;
    this.sink = sink;
    this.logSource = logSource;
  }

  public final void log(String record) {
    if (samplingPolicy.shouldSample()) {
      sink.write(logSource, clock.currentTimeMillis(), record);
    }
  }
}
