package unnamed;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;

/** The app's event logger: a {@link ClearcutLogger} for one log source. */
public final class EventLogger {
  public final ClearcutLogger logger;

  public EventLogger(Context context, String logSourceName, String uploadAccountName) {
    this.logger = new ClearcutLogger(context, logSourceName, uploadAccountName);
  }

  public EventBuilder newEvent(byte[] data) {
    return logger.a(data);
  }
}
