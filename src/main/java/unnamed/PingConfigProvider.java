package unnamed;

import android.content.Context;

/**
 * How often the daily ping is sent, and where its last time is kept.
 */
public final class PingConfigProvider {
  public static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
  public static final String LAST_PING_KEY = "daily_ping_last_time";

  public final Context context;
  public final long intervalMillis;

  PingConfigProvider(Context context, long intervalMillis) {
    this.context = context;
    this.intervalMillis = intervalMillis;
  }

  public static PingConfigProvider forContext(Context context) {
    return new PingConfigProvider(context.getApplicationContext(), DAY_MILLIS);
  }
}
