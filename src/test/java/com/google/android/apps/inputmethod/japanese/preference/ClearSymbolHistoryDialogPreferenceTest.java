/*
 * Seeds two recent symbols into storage, opens the keyboard settings screen, taps the
 * clear-history row and answers its dialog. It then checks the manager instance it holds and, when
 * confirming, the stored key. The manager is built after seeding, so its size check of 2 reflects
 * the seeded string. Managers are dropped after each test, so the next test builds its own from
 * storage.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.DialogInterface;
import android.preference.PreferenceFragment;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.keyboard.RecentKeyDataManager;
import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferenceStore;

/** Confirming the dialog empties the recent symbols; cancelling keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ClearSymbolHistoryDialogPreferenceTest {
  private static final String KEY = "pref_key_clear_symbol_history";

  private static RecentKeyDataManager seededSymbols() {
    // Two entries, which is why the tests expect a history size of 2 before the dialog is
    // answered.
    PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .putString("recent_softkeys_symbol", "[\"\u2605\",\"\u2606\"]");
    // Drops cached managers so that getInstance builds a new one after the seeded value is stored.
    RecentKeyDataManager.clearInstances();
    return RecentKeyDataManager.getInstance(
        RuntimeEnvironment.getApplication(), KeyboardType.SYMBOL);
  }

  @After
  public void tearDown() {
    // Clears the managers after each test so an instance holding this test's history cannot reach
    // the next test.
    RecentKeyDataManager.clearInstances();
  }

  @Test
  public void confirmingClearsTheRecentSymbols() {
    RecentKeyDataManager symbols = seededSymbols();
    assertEquals(2, symbols.historyCache.size());
    PreferenceFragment screen =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    SettingsScreens.tapAndAnswer(screen, KEY, DialogInterface.BUTTON_POSITIVE);
    // The same manager object is checked, so confirming must clear the live instance and not only
    // storage; the next assertion checks that the stored key was removed as well.
    assertEquals(0, symbols.historyCache.size());
    assertFalse(PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .contains("recent_softkeys_symbol"));
  }

  @Test
  public void cancellingKeepsThem() {
    RecentKeyDataManager symbols = seededSymbols();
    PreferenceFragment screen =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    // The negative button leaves the held manager with both seeded entries.
    SettingsScreens.tapAndAnswer(screen, KEY, DialogInterface.BUTTON_NEGATIVE);
    assertEquals(2, symbols.historyCache.size());
  }
}
