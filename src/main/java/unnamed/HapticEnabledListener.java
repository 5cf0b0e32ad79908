package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

/** Reads the key press vibration setting into the player when it changes. */
public final class HapticEnabledListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public HapticEnabledListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    player.hapticEnabled = player.preferences.getBoolean(2131821315, false);
  }
}
