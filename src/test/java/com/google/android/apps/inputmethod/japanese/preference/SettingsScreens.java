package com.google.android.apps.inputmethod.japanese.preference;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Opens a settings screen in the settings activity and taps its rows, as a user would. */
final class SettingsScreens {
  private SettingsScreens() {}

  static PreferenceFragment open(String fragmentClass, String xml) {
    Bundle args = new Bundle();
    args.putString(CommonPreferenceFragment.PREFERENCE_FRAGMENT, xml);
    Intent intent = new Intent()
        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, fragmentClass)
        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT_ARGUMENTS, args)
        .putExtra(PreferenceActivity.EXTRA_NO_HEADERS, true);
    SettingsActivity activity =
        Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    ShadowLooper.idleMainLooper();
    return (PreferenceFragment) activity.getFragmentManager().findFragmentById(
        activity.getResources().getIdentifier("prefs", "id", "android"));
  }

  /** Taps the row of the preference with the key and returns the dialog it opens. */
  static AlertDialog tap(PreferenceFragment fragment, String key) {
    Preference preference = fragment.findPreference(key);
    ListView list = (ListView) fragment.getView().findViewById(android.R.id.list);
    ListAdapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      if (adapter.getItem(i) == preference) {
        list.performItemClick(null, i, adapter.getItemId(i));
      }
    }
    ShadowLooper.idleMainLooper();
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  /** Taps the row of the preference with the key, then the dialog's button (else cancels it). */
  static void tapAndAnswer(PreferenceFragment fragment, String key, int button) {
    AlertDialog dialog = tap(fragment, key);
    if (button == DialogInterface.BUTTON_NEGATIVE || button == DialogInterface.BUTTON_POSITIVE) {
      dialog.getButton(button).performClick();
    } else {
      dialog.cancel();
    }
    ShadowLooper.idleMainLooper();
  }
}
