package unnamed;

import java.util.logging.Level;

/** Where log lines go: a message at a level, under a tag, with an optional throwable. */
public interface LogBackend {
  void log(Level logLevel, String tag, Throwable throwable, String format, Object... args);
}
