package unnamed;

import android.util.Log;
import java.util.logging.Level;

/**
 * A fluent log: {@code logger.at(level).withCause(t).withLogSite(...).log(format, args)}. The
 * lines go to the Android log under this logger's tag; lines below INFO only when
 * {@link Logger#debugEnabled} is set.
 */
public class FluentLogger {
  public final String tag;

  public FluentLogger(String tag) {
    this.tag = tag;
  }

  public final LoggingApi at(Level level) {
    return new LoggingApi(this, priorityOf(level));
  }

  public final LoggingApi atLevel(Level level) {
    return at(level);
  }

  public final LoggingApi a(Level level) {
    return at(level);
  }

  static int priorityOf(Level level) {
    int value = level.intValue();
    if (value >= Level.SEVERE.intValue()) {
      return Log.ERROR;
    } else if (value >= Level.WARNING.intValue()) {
      return Log.WARN;
    } else if (value >= Level.INFO.intValue()) {
      return Log.INFO;
    } else if (value >= Level.CONFIG.intValue()) {
      return Log.DEBUG;
    }
    return Log.VERBOSE;
  }
}
