package unnamed;

/** The debug switches; the build flags under the names the app and input code read. */
public class DebugFlags extends BuildFlags {
  public static final boolean enabled = DEBUG;
  public static final boolean isDebug = DEBUG;
  public static final boolean isTestBuild = isTestRun;
  public static final boolean releaseModeOnDebugBuild = false;
  public static final boolean disableFirstRun = false;
  public static final boolean checkThemedContext = DEBUG;
  public static final boolean checkShadowing = DEBUG;
  public static final boolean verboseLogging = DEBUG;

  private DebugFlags() {}
}
