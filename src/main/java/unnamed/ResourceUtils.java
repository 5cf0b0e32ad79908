package unnamed;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.UserManager;
import android.util.DisplayMetrics;
import android.view.HapticFeedbackConstants;
import android.view.inputmethod.EditorInfo;

/** What the keyboard needs to know of the device: screen, haptics, lock and user state. */
public final class ResourceUtils {
  /** The system's haptic feedback setting, read again at each input start. */
  public static volatile boolean hapticFeedbackEnabled = true;
  /** Whether views can play the platform's key haptics. */
  public static final boolean nativeHapticAvailable = true;
  public static final int keyboardTapFeedback = HapticFeedbackConstants.KEYBOARD_TAP;
  public static final int inputErrorFeedback = Build.VERSION.SDK_INT >= 30
      ? HapticFeedbackConstants.REJECT : HapticFeedbackConstants.LONG_PRESS;

  private ResourceUtils() {}

  private static DisplayMetrics metrics(Context context) {
    return context.getResources().getDisplayMetrics();
  }

  public static int getScreenWidth(Context context) {
    return metrics(context).widthPixels;
  }

  public static int getScreenHeight(Context context) {
    return metrics(context).heightPixels;
  }

  public static Point getDisplaySize(Context context) {
    return new Point(getScreenWidth(context), getScreenHeight(context));
  }

  public static int getScreenDpi(Context context) {
    return metrics(context).densityDpi;
  }

  public static int getSmallestScreenPixels(Context context) {
    return Math.min(getScreenWidth(context), getScreenHeight(context));
  }

  /** The shorter side of the screen in inches, or 0 when the display reports no density. */
  public static float getSmallestWidthInches(Context context) {
    DisplayMetrics m = metrics(context);
    if (m.xdpi <= 0 || m.ydpi <= 0) {
      return 0f;
    }
    return Math.min(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi);
  }

  /** The kind of keyboard the device has, part of the keyboard definitions' cache key. */
  public static int getDeviceId(Context context) {
    return context.getResources().getConfiguration().keyboard;
  }

  public static boolean isLargeScreen(Context context) {
    int size = context.getResources().getConfiguration().screenLayout
        & Configuration.SCREENLAYOUT_SIZE_MASK;
    return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }

  /** Watches run the keyboard in its compact form. */
  public static boolean isCompactMode(Context context) {
    int type = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
    return type == Configuration.UI_MODE_TYPE_WATCH;
  }

  /** Compact devices start with the one-handed keyboard. */
  public static boolean isOneHandedDefault(Context context) {
    return isCompactMode(context);
  }

  /** Large screens with a hardware keyboard show the candidates in a floating window. */
  public static boolean isFloatingCandidatesEnabled(Context context) {
    return isLargeScreen(context);
  }

  /** Low-memory devices leave out the optional features. */
  public static boolean isRestrictedDevice(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    return manager != null && manager.isLowRamDevice();
  }

  public static boolean isDeviceLocked(Context context) {
    KeyguardManager manager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    return manager != null && manager.isKeyguardLocked();
  }

  /** Before the user unlocks, downloaded themes cannot be read, so the default theme is used. */
  public static boolean shouldUseDefaultTheme(Context context) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
      return false;
    }
    UserManager manager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    return manager != null && !manager.isUserUnlocked();
  }

  /** The editor asks that nothing typed in it be learned or kept. */
  public static boolean isIncognitoRequested(Context context, EditorInfo editorInfo) {
    return editorInfo != null && Build.VERSION.SDK_INT >= 26
        && (editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_PERSONALIZED_LEARNING) != 0;
  }

  /** Ad tracking needs an advertising service this app does not have, so it is always off. */
  public static boolean isTrackingDisabled(Context context) {
    return !FeatureFlags.isAdvertisingIdEnabled();
  }
}
