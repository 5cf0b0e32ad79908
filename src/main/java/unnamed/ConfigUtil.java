package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.IIme;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.mozc.ime.SimpleJapaneseIme;

/**
 * What the app knows of its build and its device: version, channel, and which optional parts
 * (StrictMode, experiment flags, metrics, first run) are wanted.
 */
public final class ConfigUtil {
  /** Whether the experiment flags for metrics and events are both on; set at app start. */
  public static volatile boolean flagsEnabled;
  /** Whether event metrics are reported; set when the metrics setup is refreshed. */
  public static volatile boolean eventsEnabled;
  /** Whether the time from process start to the first activity is measured. */
  public static final boolean measureStartupLatency = true;

  private ConfigUtil() {}

  /**
   * Whether the service's current input method converts kana (hiragana composition); false when
   * the context is no input method service or its current input method is not the Japanese one.
   */
  public static boolean isNihongoMode(Context context) {
    if (!(context instanceof GoogleInputMethodService)) {
      return false;
    }
    InputBundle bundle = ((GoogleInputMethodService) context).getCurrentInputBundle();
    IIme ime = bundle == null ? null : bundle.getIme();
    if (!(ime instanceof SimpleJapaneseIme)) {
      return false;
    }
    JapaneseMode mode = ((SimpleJapaneseIme) ime).currentMode;
    return mode != null && mode.getCompositionMode() == 1;
  }

  private static PackageInfo packageInfo(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Logger.error("ConfigUtil", e, "No package info for %s", context.getPackageName());
      return null;
    }
  }

  public static int getVersionCode(Context context) {
    PackageInfo info = packageInfo(context);
    return info == null ? 0 : info.versionCode;
  }

  public static int getApplicationVersion(Context context) {
    return getVersionCode(context);
  }

  public static String getAppVersion(Context context) {
    PackageInfo info = packageInfo(context);
    return info == null || info.versionName == null ? "" : info.versionName;
  }

  /** The version name and code, as the settings show them. */
  public static String getVersionSummary(Context context) {
    return getAppVersion(context) + " (" + getVersionCode(context) + ")";
  }

  /** The build channel: what follows the last '-' of the version name, else "release". */
  public static String getBuildChannel(Context context) {
    String versionName = getAppVersion(context);
    int dash = versionName.lastIndexOf('-');
    return dash >= 0 ? versionName.substring(dash + 1) : "release";
  }

  public static String getPlatform(Context context) {
    return "android-" + Build.VERSION.SDK_INT;
  }

  /** Debug builds, and builds of the "dev" channel, are development builds. */
  public static boolean isDevBuild(Context context) {
    return BuildFlags.DEBUG || getBuildChannel(context).contains("dev");
  }

  public static boolean isDevBuild() {
    return GlobalContext.context != null ? isDevBuild(GlobalContext.context) : BuildFlags.DEBUG;
  }

  public static boolean isStrictModeEnabled(Context context) {
    return isDevBuild(context) && !BuildFlags.isTestRun;
  }

  /** Server flags are used except when running in a test harness. */
  public static boolean shouldEnableFlags(Context context) {
    return !ActivityManager.isRunningInTestHarness();
  }

  public static boolean isClassAvailable(String className) {
    try {
      Class.forName(className, false, ConfigUtil.class.getClassLoader());
      return true;
    } catch (ClassNotFoundException | LinkageError e) {
      return false;
    }
  }

  /** Metrics are kept off in test harnesses and monkey runs. */
  public static boolean isMetricsAllowed(Context context) {
    return !ActivityManager.isRunningInTestHarness() && !ActivityManager.isUserAMonkey();
  }

  public static boolean canLogInputType(Context context) {
    return isMetricsAllowed(context);
  }

  /** The first run is skipped in test harnesses. */
  public static boolean isFirstRunSkipped(Context context) {
    return ActivityManager.isRunningInTestHarness();
  }

  public static boolean isFirstRunDisabled(Context context) {
    return DebugFlags.disableFirstRun;
  }

  /** Whether this app's input method is among the enabled ones. */
  public static boolean isImeEnabled(Context context) {
    InputMethodManager manager =
        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (manager == null) {
      return false;
    }
    for (InputMethodInfo info : manager.getEnabledInputMethodList()) {
      if (context.getPackageName().equals(info.getPackageName())) {
        return true;
      }
    }
    return false;
  }

  public static boolean isPhysicalKeyboardPresent(Context context) {
    Configuration configuration = context.getResources().getConfiguration();
    return configuration.keyboard != Configuration.KEYBOARD_NOKEYS
        && configuration.hardKeyboardHidden != Configuration.HARDKEYBOARDHIDDEN_YES;
  }

  /** No space is added after a word in password and URI fields. */
  public static boolean isAutoSpaceDisabled(Context context, EditorInfo info) {
    int variation = info.inputType & InputType.TYPE_MASK_VARIATION;
    return (info.inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_TEXT
        && (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
            || variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
            || variation == InputType.TYPE_TEXT_VARIATION_URI);
  }

  /** Emoji are drawn by the platform font from Android 4.4 on. */
  public static boolean isEmojiSupported() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
  }

  /** Animations run unless the user turned them off in the developer settings. */
  public static boolean isAnimationEnabled() {
    Context context = GlobalContext.context;
    return context == null || Settings.Global.getFloat(context.getContentResolver(),
        Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f;
  }

  public static int getDisplayHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
}
