/*
 * Dialog preference that, on confirmation, clears the stored symbol history for emoticons, symbols
 * and emoji.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import unnamed.KeyEventKind;
import unnamed.SymbolHistoryStore;

/**
 * A Preference to clear symbol history.
 */
public class ClearSymbolHistoryDialogPreference extends DialogPreference {

  public ClearSymbolHistoryDialogPreference(Context context, AttributeSet attrs,
      int defStyle) {
    super(context, attrs, defStyle);
  }

  public ClearSymbolHistoryDialogPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any other button leaves all three histories as they are. Each kind has its own store
    // instance, so each must be cleared separately.
    if (which == DialogInterface.BUTTON_POSITIVE) {
      SymbolHistoryStore.getInstance(getContext(),
          KeyEventKind.EMOTICON).clear();
      SymbolHistoryStore.getInstance(getContext(),
          KeyEventKind.SYMBOL).clear();
      SymbolHistoryStore.getInstance(getContext(),
          KeyEventKind.EMOJI).clear();
    }
  }
}
