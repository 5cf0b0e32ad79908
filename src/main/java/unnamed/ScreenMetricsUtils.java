package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

/** The keyboard height the user chose, as a ratio of the default height. */
public final class ScreenMetricsUtils {
  /** The metrics of the device's screen. */
  public static final DisplayMetrics screenMetrics = Resources.getSystem().getDisplayMetrics();

  private ScreenMetricsUtils() {}

  public static float getKeyboardHeightRatio(Context context) {
    float defaultRatio = context.getResources().getFraction(R.fraction.default_keyboard_height_ratio, 1, 1);
    return Preferences.getInstance(context).getFloat(R.string.pref_key_keyboard_height_ratio, defaultRatio);
  }
}
