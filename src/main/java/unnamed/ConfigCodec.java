package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;

import java.util.List;
import java.util.Map;

/**
 * Settings of the input method that depend on the build and its flags, seen from a context.
 */
public class ConfigCodec {
  public final Context context;
  public final Settings settings;

  /** Download metrics are not recorded in a debug build. */
  public static boolean isDisabled() {
    return DebugFlags.enabled;
  }

  public ConfigCodec(Context context, Settings settings) {
    this.context = context;
    this.settings = settings;
  }

  /**
   * The keyboard's height in pixels in an orientation (1 portrait, 2 landscape): the keyboard
   * height dimension times the height ratio stored for that orientation (1 when none is stored).
   */
  public static float getKeyboardHeight(Context context, Configuration configuration, int orientation) {
    Object ratio = PreferenceStore.getInstance(context).readValue(context.getString(
        orientation == Configuration.ORIENTATION_LANDSCAPE ? 2131821459 : 2131821460));
    float scale = ratio instanceof Number ? ((Number) ratio).floatValue()
        : ratio == null ? 1f : Float.parseFloat(ratio.toString());
    return context.getResources().getDimension(2131558612) * scale;
  }

  /** The features the settings screens show or disable. */
  public static class Settings {
    public final Context context;

    public Settings(Context context) {
      this.context = context;
    }

    /** Whether custom keyboard layouts can be chosen: the bool enable_custom_keyboard_layout. */
    public boolean isCustomLayoutEnabled() {
      return context.getResources().getBoolean(R.bool.enable_custom_keyboard_layout);
    }
  }

  /**
   * The engine config stored in the preference values: the same fields that
   * JapaneseKeyboardSettings.buildConfig reads from the preference store.
   */
  public static ImeSettings decode(Map<String, ?> data) {
    ImeSettings proto = new ImeSettings();
    proto.setUseHiraganaTyping(true);
    proto.setUseDirectInput(false);
    proto.setFundamentalCharacterForm(
        readBoolean(data, "pref_key_input_as_hiragana", false) ? 2 : 0);
    proto.setUseRomajiTable(readBoolean(data, "pref_key_auto_correction", true));
    proto.setHistoryLearningLevel(
        readBoolean(data, "pref_key_use_personalized_dicts", true) ? 0 : 2);
    proto.keymapSettings = new KeymapSettings();
    proto.keymapSettings.setEnabled(
        readBoolean(data, "pref_key_enable_ten_key_special_keys", false));
    return proto;
  }

  /** The engine config stored in the preference values; the same as {@link #decode}. */
  public static ImeSettings toConfig(Map<String, ?> data) {
    return decode(data);
  }

  private static boolean readBoolean(Map<String, ?> data, String key, boolean defaultValue) {
    Object value = data == null ? null : data.get(key);
    return value instanceof Boolean ? (Boolean) value : defaultValue;
  }

  /** The text handed to or returned by a Mushroom app: the intent's extra replace_key. */
  public static String readConfigFromIntent(Intent intent) {
    return intent == null ? null : intent.getStringExtra("replace_key");
  }

  /** The activities that take the Mushroom replace intent. */
  public static List<ResolveInfo> queryResolveInfos(PackageManager packageManager) {
    Intent intent = new Intent("com.adamrocker.android.simeji.ACTION_INTERCEPT");
    intent.addCategory("com.adamrocker.android.simeji.REPLACE");
    return packageManager.queryIntentActivities(intent, 0);
  }
}
