/*
 * Holds the sound-on-key-press preference. Its key and default both come from resources, and
 * isChecked returns the stored boolean, or that default when none was saved. A click is forwarded
 * to the controller to store.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.google.android.inputmethod.japanese.R;
import com.google.android.pano.dialog.Action;

/** Sound on each key press. */
class HanyaMozcSoundPreference implements com.google.android.pano.dialog.f {
  final SharedPreferences sharedPreferences;
  final String key;
  final boolean defaultValue;
  final com.google.android.pano.dialog.f controller;

  HanyaMozcSoundPreference(SharedPreferences sharedPreferences, Resources resources,
      com.google.android.pano.dialog.f controller) {
    this.sharedPreferences = sharedPreferences;
    this.key = resources.getString(R.string.pref_key_sound_on_keypress);
    // Since the default is a boolean resource, not a constant, it can vary with resource
    // qualifiers such as the device configuration.
    this.defaultValue = resources.getBoolean(R.bool.default_sound_on_keypress);
    this.controller = controller;
  }

  String getKey() {
    return key;
  }

  boolean isChecked() {
    return sharedPreferences.getBoolean(key, defaultValue);
  }

  @Override
  public void a(Action action) {
    controller.a(action);
  }
}
