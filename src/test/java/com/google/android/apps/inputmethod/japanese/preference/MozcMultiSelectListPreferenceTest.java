package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/** Each checked entry of the multi-select dialog is stored as its own boolean preference. */
@RunWith(RobolectricTestRunner.class)
public class MozcMultiSelectListPreferenceTest {
  private static final String KEY = "pref_key_other_key_feedback";

  private static void checkPopupThen(int button) {
    PreferenceFragment fragment =
        SettingsScreens.open(CommonPreferenceFragment.class.getName(), "setting_keyboard");
    AlertDialog dialog = SettingsScreens.tap(fragment, KEY);
    ListView list = dialog.getListView();
    list.performItemClick(null, 1, list.getAdapter().getItemId(1));
    dialog.getButton(button).performClick();
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void checkedEntriesAreStoredOnOk() {
    checkPopupThen(DialogInterface.BUTTON_POSITIVE);
    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    assertTrue(store.getBoolean(R.string.pref_key_popup_on_keypress, false));
    assertFalse(store.getBoolean(R.string.pref_key_vibrate_on_keypress, false));
  }

  @Test
  public void cancelStoresNothing() {
    checkPopupThen(DialogInterface.BUTTON_NEGATIVE);
    PreferenceStore store = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    assertFalse(store.contains(RuntimeEnvironment.getApplication()
        .getString(R.string.pref_key_popup_on_keypress)));
  }
}
