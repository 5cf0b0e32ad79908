/*
 * Dialog preference that, when confirmed, sends a dictionary clear request through the shared
 * Globals instance.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import unnamed.ClearDictionaryRequest;
import unnamed.Globals;
import unnamed.StorageKeys;

/**
 * A Preference to clear UserDictionary.
 */
public class ClearUserDictionaryDialogPreference extends DialogPreference {

  public ClearUserDictionaryDialogPreference(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ClearUserDictionaryDialogPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Nothing is sent unless the positive button was pressed. Unlike the history preferences, this
    // builds a ClearDictionaryRequest with type 1 and dispatches it, rather than calling a clear
    // method.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      Globals globals = Globals.getInstance(getContext(), StorageKeys.CONVERSION_HISTORY);
      ClearDictionaryRequest req = new ClearDictionaryRequest();
      req.type = 1;
      globals.dispatch(req);
    }
  }
}
