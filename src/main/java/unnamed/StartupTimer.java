package unnamed;

/**
 * Times of the cold start steps, in elapsedRealtime milliseconds; 0 means not recorded yet.
 */
public final class StartupTimer {
  public static final StartupTimer instance = new StartupTimer();

  public volatile long appClassLoadTime;
  public volatile long onCreateTime;
  public volatile long firstMainThreadIdleTime;
  public volatile long firstActivityCreateTime;
  public volatile long firstActivityResumeTime;

  StartupTimer() {}
}
