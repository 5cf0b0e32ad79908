package unnamed;

/** Whether the metrics code logs its debug details. */
public final class LogConfig {
  public static volatile boolean debugEnabled = false;

  private LogConfig() {}
}
