package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

/** Reads the vibration duration into the player when it changes; a removed value is the default. */
public final class VibrationDurationListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public VibrationDurationListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    player.vibrationDuration =
        player.preferences.getInt(2131821383, player.defaultVibrationDuration);
  }
}
