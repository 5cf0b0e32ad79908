package unnamed;

import android.content.Context;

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
