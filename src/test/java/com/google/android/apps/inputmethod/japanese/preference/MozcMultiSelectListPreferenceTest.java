/*
 * Opens the keyboard settings screen, taps the other-key-feedback row to open its multi-select
 * dialog, toggles the popup entry, and answers with OK or Cancel. Each entry is stored under its
 * own boolean key, so the tests read the popup key directly. They compare it with the value read
 * before the toggle, which keeps them valid whatever the default is.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceFragment;
import android.widget.ListView;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceStore;

/** Each entry of the multi-select dialog is stored as its own boolean preference on OK. */
@RunWith(RobolectricTestRunner.class)
public class MozcMultiSelectListPreferenceTest {
  private static final String KEY = "pref_key_other_key_feedback";

  /** Taps the second entry (popup) and the button; returns the popup value from before. */
  private static boolean togglePopupThen(int button) {
    boolean before = PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .getBoolean(R.string.pref_key_popup_on_keypress, false);
    PreferenceFragment fragment =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    AlertDialog dialog = SettingsScreens.tap(fragment, KEY);
    ListView list = dialog.getListView();
    // Position 1 is the popup entry; the click flips its check in the dialog, and nothing is
    // stored until a button is pressed.
    list.performItemClick(null, 1, list.getAdapter().getItemId(1));
    dialog.getButton(button).performClick();
    ShadowLooper.idleMainLooper();
    return before;
  }

  @Test
  public void toggledEntryIsStoredOnOk() {
    boolean before = togglePopupThen(DialogInterface.BUTTON_POSITIVE);
    // OK writes the flipped value.
    assertEquals(!before, PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .getBoolean(R.string.pref_key_popup_on_keypress, false));
  }

  @Test
  public void cancelStoresNothing() {
    boolean before = togglePopupThen(DialogInterface.BUTTON_NEGATIVE);
    // Cancel leaves the stored value as it was.
    assertEquals(before, PreferenceStore.getInstance(RuntimeEnvironment.getApplication())
        .getBoolean(R.string.pref_key_popup_on_keypress, false));
  }
}
