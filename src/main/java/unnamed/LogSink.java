package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Where analytics records end: the log, and the most recent records kept for a reader.
 */
public final class LogSink {
  public static final int MAX_KEPT = 100;

  public final List<String> records = new ArrayList<>();

  /** The sink made last, whose records the debug screen shows. */
  public static volatile LogSink latest;

  public LogSink() {
    latest = this;
  }

  public final synchronized void write(String logSource, long timeMillis, String record) {
    String line = logSource + " " + timeMillis + " " + record;
    Logger.info("LogSink", line);
    records.add(line);
    if (records.size() > MAX_KEPT) {
      records.remove(0);
    }
  }
}
