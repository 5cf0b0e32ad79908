package com.google.android.inputmethod.japanese.hanya;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.SharedPreferences;

import com.google.android.pano.dialog.Action;

/**
 * Stores the choice made on a checkable action: the preference under the action's key takes the
 * opposite of the state the action shows.
 */
class HanyaMozcPreferenceController implements com.google.android.pano.dialog.f {
  final SharedPreferences sharedPreferences;

  HanyaMozcPreferenceController(
      FragmentManager fragmentManager, SharedPreferences sharedPreferences, Activity activity) {
    this.sharedPreferences = sharedPreferences;
  }

  @Override
  public void a(Action action) {
    sharedPreferences.edit().putBoolean(action.getKey(), !action.isChecked()).apply();
  }
}
