/*
 * Dialog preference that clears the conversion history when the user confirms.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import unnamed.Globals;
import unnamed.StorageKeys;

/**
 * A Preference to clear conversion history.
 */
public class ClearConversionHistoryDialogPreference extends DialogPreference {

  public ClearConversionHistoryDialogPreference(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public ClearConversionHistoryDialogPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Only the positive button acts, and cancel or dismiss leave the history untouched; it makes
    // the same clear-then-sync calls as the transparent clearing activity.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      Globals globals = Globals.getInstance(getContext(), StorageKeys.CONVERSION_HISTORY);
      globals.clearHistory();
      globals.sync();
    }
  }
}
