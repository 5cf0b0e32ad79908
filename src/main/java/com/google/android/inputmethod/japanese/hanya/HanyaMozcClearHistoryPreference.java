/*
 * A settings-list action handler that asks before clearing. A click calls a, which shows a
 * confirmation dialog on the activity. Only the OK button clears the history of the Globals
 * instance for the conversion-history storage key and then calls sync on it. Cancel closes the
 * dialog and changes nothing.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;

import com.google.android.inputmethod.japanese.R;
import com.google.android.pano.dialog.Action;

import unnamed.Globals;
import unnamed.StorageKeys;

/** Asks for confirmation, then clears the engine's conversion history. */
class HanyaMozcClearHistoryPreference implements com.google.android.pano.dialog.f {
  final Context context;
  final String key;
  final Activity activity;

  HanyaMozcClearHistoryPreference(
      Context context, Resources resources, FragmentManager fragmentManager, Activity activity) {
    this.context = context;
    // getKey returns this resource string, and the dialog listener finds handlers in its
    // preferences map by the action's key.
    this.key = resources.getString(R.string.pref_key_clear_conversion_history);
    this.activity = activity;
  }

  String getKey() {
    return key;
  }

  @Override
  public void a(Action action) {
    // The dialog is built on the activity, not the stored context, because an AlertDialog needs an
    // activity's window.
    new AlertDialog.Builder(activity)
        .setTitle(R.string.pref_clear_conversion_history_title)
        .setMessage(R.string.pref_clear_conversion_history_dialog_message)
        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
          Globals globals = Globals.getInstance(context, StorageKeys.CONVERSION_HISTORY);
          globals.clearHistory();
          globals.sync();
        })
        .setNegativeButton(android.R.string.cancel, null)
        .show();
  }
}
