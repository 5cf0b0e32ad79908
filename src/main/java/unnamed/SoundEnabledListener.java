package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

/** Reads the key press sound setting into the player when it changes. */
public final class SoundEnabledListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public SoundEnabledListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    player.soundEnabled = player.preferences.getBoolean(2131821311, false);
  }
}
