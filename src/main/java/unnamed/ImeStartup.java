package unnamed;

import android.content.Context;

/**
 * Tells the running input method service to take up the settings again: after the app start has
 * applied defaults and migrations ({@link #start}), and after a settings screen changed one
 * ({@link #initialize}).
 */
public final class ImeStartup {
  private ImeStartup() {}

  public static void start(Context context) {
    for (PrefKeys.ServiceListener listener : PrefKeys.getInstance(context).listeners) {
      listener.onPreferenceReset();
    }
  }

  public static void initialize(Context context) {
    for (PrefKeys.ServiceListener listener : PrefKeys.getInstance(context).listeners) {
      listener.onPreferenceUpdate();
    }
  }

  /**
   * The initial hardware keymap stored under a preference key (the constant's name), or the
   * default when none or an unknown one is stored.
   */
  public static InputMode getInitialMode(PreferenceStore preferences, int keyResId,
      InputMode defaultMode) {
    String name = preferences.getString(keyResId, null);
    for (InputMode mode : InputMode.values()) {
      if (mode.name().equals(name)) {
        return mode;
      }
    }
    return defaultMode;
  }

  /**
   * The constant of the default's enum stored under a preference key (the constant's name), or the
   * default when none or an unknown one is stored.
   */
  public static <E extends Enum<E>> E getEnumPreference(PreferenceStore preferences, int keyResId,
      E defaultValue) {
    String name = preferences.getString(keyResId, null);
    for (E value : defaultValue.getDeclaringClass().getEnumConstants()) {
      if (value.name().equals(name)) {
        return value;
      }
    }
    return defaultValue;
  }
}
