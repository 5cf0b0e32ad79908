/*
 * Transparent activity that clears the conversion history, syncs it, then finishes at once without
 * showing any content.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.app.Activity;
import android.os.Bundle;

import unnamed.Globals;
import unnamed.StorageKeys;

/**
 * A transparent Activity to clear conversion history.
 */
public class ClearConversionHistoryActionActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Globals globals = Globals.getInstance(this, StorageKeys.CONVERSION_HISTORY);
    globals.clearHistory();
    globals.sync();

    finish();
  }
}
