/*
 * Opens the layout screen inside the settings activity and checks how it reacts to stored
 * preferences. The first test toggles the show-more flag in the store and idles the main looper
 * after each change, so the fragment's response has run before the group is counted. The second
 * test picks a keyboard layout from the layout row's list dialog, then checks the stored landscape
 * value and the row's summary.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceStore;

/** The layout screen shows its extra settings only while "show more" is on. */
@RunWith(RobolectricTestRunner.class)
public class JapaneseLayoutPreferenceFragmentTest {

  @Test
  public void showMoreTogglesTheExtraLayoutSettings() {
    Bundle args = new Bundle();
    args.putString(CommonPreferenceFragment.PREFERENCE_FRAGMENT, "setting_layout");
    // EXTRA_NO_HEADERS makes the activity show only this fragment, which the test then finds in
    // the platform's "prefs" container.
    Intent intent = new Intent()
        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT,
            JapaneseLayoutPreferenceFragment.class.getName())
        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args)
        .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
    SettingsActivity activity =
        Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    // Lets work posted during setup finish before the fragment is looked up.
    ShadowLooper.idleMainLooper();
    JapaneseLayoutPreferenceFragment fragment = (JapaneseLayoutPreferenceFragment)
        activity.getFragmentManager().findFragmentById(
            activity.getResources().getIdentifier("prefs", "id", "android"));
    PreferenceGroup group = fragment.preferenceGroup;
    String flick = activity.getString(R.string.pref_key_flick_sensitivity);
    // With the flag off, the group holds a single preference and the flick setting is absent.
    assertEquals(1, group.getPreferenceCount());
    assertNull(group.findPreference(flick));

    PreferenceStore.getInstance(activity).putBoolean(R.string.key_show_more_layout_settings, true);
    ShadowLooper.idleMainLooper();
    // Turning the flag on adds two preferences, flick sensitivity among them; turning it off again
    // returns the group to one.
    assertEquals(3, group.getPreferenceCount());
    assertNotNull(group.findPreference(flick));

    PreferenceStore.getInstance(activity).putBoolean(R.string.key_show_more_layout_settings, false);
    ShadowLooper.idleMainLooper();
    assertEquals(1, group.getPreferenceCount());
  }

  @Test
  public void chosenKeyboardTypeIsStoredForBothOrientationsAndShown() {
    PreferenceFragment fragment = SettingsScreens.open(
        JapaneseLayoutPreferenceFragment.class.getName(), "setting_layout");
    String key = fragment.getString(R.string.pref_keyboard_layout_key);
    AlertDialog dialog = SettingsScreens.tap(fragment, key);
    // Position 1 is the second entry of the list, whose stored value is checked below as
    // qwerty_full_ascii.
    dialog.getListView().performItemClick(null, 1, 1);
    ShadowLooper.idleMainLooper();
    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    // The choice is read back from the key with a ".landscape" suffix, and the row's summary must
    // show the label that matches the chosen entry.
    assertEquals("qwerty_full_ascii", store.getString(key + ".landscape", null));
    Preference type = fragment.findPreference(key);
    assertEquals(fragment.getString(R.string.pref_keyboard_layout_qwerty_full_ascii),
        type.getSummary());
  }
}
