/*
 * Opens the layout or keyboard settings screen, finds the seek bar inside a preference's row view,
 * moves it one step with a right-arrow key event, and reads the stored value back. The flick test
 * checks that the progress indexes a list of string values. The height and volume tests check
 * float values, read through the keyboard's ratio helper or through the store.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;
import unnamed.ScreenMetricsUtils;

/** Moving an inline seek bar stores the step: as its list value, or scaled as a float. */
@RunWith(RobolectricTestRunner.class)
public class InlineSeekBarPreferencesTest {

  /**
   * Builds the preference's row view and takes its second child as the seek bar, so this depends
   * on the row layout placing the bar at index 1; any other layout makes the cast fail.
   */
  private static SeekBar seekBarOf(PreferenceFragment fragment, String key) {
    Preference preference = fragment.findPreference(key);
    View row = preference.getView(null, new FrameLayout(fragment.getActivity()));
    return (SeekBar) ((ViewGroup) row).getChildAt(1);
  }

  /**
   * Moves the bar by its key step, as a keyboard user would, without touch events.
   */
  private static void stepRight(SeekBar seekBar) {
    seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
  }

  @Test
  public void flickSensitivityStoresTheListValueOfTheStep() {
    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    // The flick setting is present only while more layout settings are shown, so this flag is set
    // before the screen opens.
    store.putBoolean(R.string.key_show_more_layout_settings, true);
    store.putString(R.string.pref_key_flick_sensitivity, "0");
    PreferenceFragment fragment = SettingsScreens.open(
        JapaneseLayoutPreferenceFragment.class.getName(), "setting_layout");
    SeekBar seekBar =
        seekBarOf(fragment, fragment.getString(R.string.pref_key_flick_sensitivity));
    // "0" is the third of -10, -5, 0, 5, 10.
    assertEquals(2, seekBar.getProgress());
    stepRight(seekBar);
    // Index 2 plus one step is index 3, whose list value is stored as the string "5".
    assertEquals("5", store.getString(R.string.pref_key_flick_sensitivity, null));
  }

  @Test
  public void keyboardHeightIsTheRatioTheKeyboardReads() {
    // As in the flick test, the show-more flag is set before the screen opens; no height is
    // stored, so the bar starts at its default.
    PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .putBoolean(R.string.key_show_more_layout_settings, true);
    PreferenceFragment fragment = SettingsScreens.open(
        JapaneseLayoutPreferenceFragment.class.getName(), "setting_layout");
    // 70% to 130%, at 100% by default: a step right is 3% more.
    stepRight(seekBarOf(fragment, fragment.getString(R.string.pref_key_keyboard_height)));
    // The value is read through the ratio helper rather than the store, so the test covers the
    // value the keyboard reads: 100% plus 3% gives 1.03.
    assertEquals(1.03f,
        ScreenMetricsUtils.getKeyboardHeightRatio(RuntimeEnvironment.getApplication()), 0.0001f);
  }

  @Test
  public void volumeStoresTheScaledStep() {
    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    // Sound on keypress is switched on before the screen opens, and a volume of 0.5 is stored as a
    // float.
    store.putBoolean(R.string.pref_key_sound_on_keypress, true);
    store.putFloat(
        RuntimeEnvironment.getApplication().getString(R.string.pref_key_sound_volume_on_keypress),
        0.5f);
    PreferenceFragment fragment =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    SeekBar seekBar =
        seekBarOf(fragment, fragment.getString(R.string.pref_key_sound_volume_on_keypress));
    // A stored 0.5 shows as progress 50, so the bar holds the float times 100; one step of 5 then
    // gives 55, which is stored back as 0.55.
    assertEquals(50, seekBar.getProgress());
    stepRight(seekBar);
    // A key step is a twentieth of the 0..100 range.
    assertEquals(0.55f,
        store.getFloat(R.string.pref_key_sound_volume_on_keypress, 0f), 0.0001f);
  }
}
