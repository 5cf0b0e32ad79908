package com.google.android.inputmethod.japanese.hanya;

import com.google.android.pano.dialog.Action;

/**
 * Handles clicks on the settings list: an action with an intent opens it, any other is handed to
 * the preference under its key.
 */
class HanyaMozcDialogListener implements com.google.android.pano.dialog.f {
  final HanyaMozcPreferenceActivity activity;

  HanyaMozcDialogListener(HanyaMozcPreferenceActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Action action) {
    if (action.getIntent() != null) {
      activity.startActivity(action.getIntent());
      return;
    }
    Object preference = activity.preferences.get(action.getKey());
    if (preference instanceof com.google.android.pano.dialog.f) {
      ((com.google.android.pano.dialog.f) preference).a(action);
    }
  }
}
