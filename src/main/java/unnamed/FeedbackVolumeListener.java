package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.keyboard.PressEffectPlayer;

/** Reads the key press sound volume into the player when it changes. */
public final class FeedbackVolumeListener
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final PressEffectPlayer player;

  public FeedbackVolumeListener(PressEffectPlayer player) {
    this.player = player;
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    player.feedbackVolume = player.preferences.getFloat(2131821375);
  }
}
