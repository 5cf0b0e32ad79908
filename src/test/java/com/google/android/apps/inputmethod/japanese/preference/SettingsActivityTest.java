/*
 * Builds the settings activity in one of two ways: as its header list when no fragment extras are
 * given, or as a single screen from a fragment class and a preference XML name. It checks the
 * headers, the about and layout screens, menu routing and fragment validation. One test registers
 * a listener on the shared preference keys and writes a watched key while the activity is started,
 * then again after it is paused and stopped, counting the updates. Tests idle the main looper
 * before reading the shown fragment or the update count, so posted work has run first.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import com.google.android.apps.inputmethod.japanese.firstrun.JapaneseFirstRunActivity;
import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.inputmethod.japanese.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PrefKeys;
import unnamed.PreferenceStore;

/** The settings home lists its screens, adjusts each loaded screen, and restarts the IME on changes. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

  /**
   * With a null fragment class the intent carries no extras and the activity opens on its headers;
   * otherwise the XML name goes into the fragment arguments and headers are hidden.
   */
  private static ActivityController<SettingsActivity> open(String fragment, String xml) {
    Intent intent = new Intent();
    if (fragment != null) {
      Bundle args = new Bundle();
      args.putString(CommonPreferenceFragment.PREFERENCE_FRAGMENT, xml);
      intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragment);
      intent.putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args);
      intent.putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
    }
    return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
  }

  /**
   * The shown screen sits in the platform's "prefs" container and is looked up after posted work
   * has run.
   */
  private static PreferenceFragment shownFragment(SettingsActivity activity) {
    ShadowLooper.idleMainLooper();
    return (PreferenceFragment) activity.getFragmentManager().findFragmentById(
        activity.getResources().getIdentifier("prefs", "id", "android"));
  }

  @Test
  public void headersLoadAndAboutShowsTheVersion() {
    SettingsActivity home = open(null, null).get();
    assertTrue(home.headersBuilt);
    // The header list adapter holds four entries.
    assertEquals(4, home.getListAdapter().getCount());
    // The first run has not been seen, so the settings start it.
    assertEquals(JapaneseFirstRunActivity.class.getName(),
        shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    // A second activity opens straight on the about screen, and its version row must carry a
    // summary.
    SettingsActivity about = open(CommonPreferenceFragment.class.getName(), "setting_about").get();
    Preference version =
        shownFragment(about).findPreference(about.getString(R.string.key_app_information_version));
    assertNotNull(version.getSummary());
  }

  @Test
  public void customLayoutIsDisabledWhileTheFlagIsOff() {
    SettingsActivity activity =
        open(JapaneseLayoutPreferenceFragment.class.getName(), "setting_layout").get();
    PreferenceFragment fragment = shownFragment(activity);
    // With the flag off, both the custom layout category and the row inside it are disabled.
    assertFalse(fragment.findPreference(
        activity.getString(R.string.key_custom_keyboard_layout_category)).isEnabled());
    assertFalse(fragment.findPreference(
        activity.getString(R.string.key_custom_keyboard_layout)).isEnabled());
  }

  @Test
  public void watchedKeyChangesRestartTheImeOnlyWhileStarted() {
    ActivityController<SettingsActivity> controller = open(null, null);
    SettingsActivity activity = controller.get();
    // The counter is final so that the anonymous listener can update it; each update callback adds
    // one.
    final AtomicInteger updates = new AtomicInteger();
    PrefKeys.getInstance(activity).addListener(new PrefKeys.ServiceListener() {
      @Override
      public void onPreferenceUpdate() {
        updates.incrementAndGet();
      }

      @Override
      public void onPreferenceReset() {}
    });
    PreferenceStore store = PreferenceStore.getInstance(activity);
    // Writing a watched key while the activity is started sends one update once the looper runs.
    store.putString(R.string.key_tenkey_mode, "1");
    ShadowLooper.idleMainLooper();
    assertEquals(1, updates.get());

    // After pause and stop, a further change to the same key sends no update, so the count stays
    // at 1.
    controller.pause().stop();
    store.putString(R.string.key_tenkey_mode, "2");
    ShadowLooper.idleMainLooper();
    assertEquals(1, updates.get());
  }

  @Test
  public void openedFromTheKeyboardTheLicencesMenuShowsTheAboutScreen() {
    // The keyboard sends its entry point as a number.
    Intent intent = new Intent().putExtra("entry", 4);
    SettingsActivity activity =
        Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    // The number from the intent is kept as the string "4".
    assertEquals("4", activity.entryPoint);
    // Drops activities started during setup, such as the first run, so the next started intent is
    // the one from the menu.
    shadowOf(activity).clearNextStartedActivities();
    shadowOf(activity).clickMenuItem(R.id.main_menu_item_open_source_licenses);
    // The licences menu opens the about screen: the intent names the common fragment class and
    // carries setting_about under the fragment key.
    Intent about = shadowOf(activity).getNextStartedActivity();
    assertEquals(CommonPreferenceFragment.class.getName(),
        about.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
    assertEquals("setting_about", about.getStringExtra(CommonPreferenceFragment.PREFERENCE_FRAGMENT));
  }

  @Test
  public void onlyTheSettingsFragmentsAreValid() {
    SettingsActivity activity = open(null, null).get();
    // The common fragment class is accepted and an unrelated class name is refused.
    assertTrue(activity.isValidFragment(CommonPreferenceFragment.class.getName()));
    assertFalse(activity.isValidFragment("java.lang.Object"));
  }
}
