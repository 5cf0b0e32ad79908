package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Settings of the input method that depend on the build and its flags, seen from a context.
 */
public class ConfigCodec {
  public final Context context;
  public final Settings settings;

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
}
