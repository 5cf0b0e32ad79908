/*
 * Holds the incognito-mode preference. Its key comes from resources, and isChecked reads the
 * stored boolean, false when nothing was saved. A click is passed unchanged to the controller,
 * which stores the value.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.inputmethod.japanese.R;
import com.google.android.pano.dialog.Action;

/** Incognito mode: the engine learns nothing while it is on. */
class HanyaMozcIncognitoPreference implements com.google.android.pano.dialog.f {
  final SharedPreferences sharedPreferences;
  final String key;
  final com.google.android.pano.dialog.f controller;

  HanyaMozcIncognitoPreference(SharedPreferences sharedPreferences, Resources resources,
      com.google.android.pano.dialog.f controller) {
    this.sharedPreferences = sharedPreferences;
    this.key = resources.getString(R.string.pref_key_incognito_mode);
    this.controller = controller;
  }

  String getKey() {
    return key;
  }

  boolean isChecked() {
    return sharedPreferences.getBoolean(key, false);
  }

  @Override
  public void a(Action action) {
    // Nothing is written here; the value changes only through the controller.
    controller.a(action);
  }
}
