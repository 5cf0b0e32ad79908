package unnamed;

import android.os.Build;

/**
 * Flags fixed when the program is built. This build is a release build: the debug, strict and
 * timing checks are off and every feature the flags gate is on.
 */
public class BuildFlags {
  /** Debug checks and debug logging. */
  public static final boolean DEBUG = false;
  public static final boolean VERBOSE = false;
  public static final boolean STRICT = false;
  public static final boolean debugMode = DEBUG;
  public static final boolean debugLogEnabled = DEBUG;
  public static final boolean verboseLogging = VERBOSE;
  public static final boolean timingEnabled = DEBUG;
  public static final boolean timingLogging = DEBUG;

  /** Feature switches of the full (not lite) build; multilingual typing is not part of it. */
  public static final boolean liteMode = false;
  public static final boolean subtypeSyncDisabled = false;
  public static final boolean multilingualEnabled = false;
  public static final boolean simplifiedSettings = false;
  public static final boolean isPreviewDisabled = false;
  public static final boolean animationsDisabled = false;

  /** True when the program runs in a test host rather than on a device. */
  public static final boolean isTestRun = "robolectric".equals(Build.FINGERPRINT);

  protected BuildFlags() {}
}
