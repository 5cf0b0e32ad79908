package com.google.android.apps.inputmethod.japanese.preference.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;

import unnamed.MultiChoiceListener;
import unnamed.ParcelCreatorImpl;

/**
 * A dialog of check boxes, one per entry. Each entry value is the key of its own boolean
 * preference, written when the dialog is closed with the positive button.
 */
public class MozcMultiSelectListPreference extends DialogPreference {
  public CharSequence[] entries;
  public CharSequence[] entryValues;
  /** The check state shown in the dialog, one per entry. */
  public boolean[] selectedStates;
  /** Set while a saved dialog is shown again, whose states must not be reloaded. */
  private boolean restoring;

  public MozcMultiSelectListPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(
        attrs, new int[] {android.R.attr.entries, android.R.attr.entryValues});
    try {
      entries = a.getTextArray(0);
      entryValues = a.getTextArray(1);
    } finally {
      a.recycle();
    }
    if (entries == null || entryValues == null || entries.length != entryValues.length) {
      throw new IllegalArgumentException("entries and entryValues must have the same length");
    }
    selectedStates = new boolean[entries.length];
  }

  @Override
  protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
    super.onPrepareDialogBuilder(builder);
    SharedPreferences preferences = getSharedPreferences();
    for (int i = 0; i < entryValues.length && !restoring; i++) {
      selectedStates[i] = preferences.getBoolean(entryValues[i].toString(), false);
    }
    builder.setMultiChoiceItems(entries, selectedStates, new MultiChoiceListener(this));
  }

  @Override
  protected void onDialogClosed(boolean positiveResult) {
    super.onDialogClosed(positiveResult);
    if (!positiveResult || !callChangeListener(selectedStates.clone())) {
      return;
    }
    SharedPreferences.Editor editor = getSharedPreferences().edit();
    for (int i = 0; i < entryValues.length; i++) {
      editor.putBoolean(entryValues[i].toString(), selectedStates[i]);
    }
    editor.apply();
  }

  @Override
  protected Parcelable onSaveInstanceState() {
    SavedState state = new SavedState(super.onSaveInstanceState());
    state.selectedStates = selectedStates.clone();
    return state;
  }

  @Override
  protected void onRestoreInstanceState(Parcelable state) {
    if (!(state instanceof SavedState)) {
      super.onRestoreInstanceState(state);
      return;
    }
    SavedState savedState = (SavedState) state;
    if (savedState.selectedStates != null
        && savedState.selectedStates.length == selectedStates.length) {
      System.arraycopy(savedState.selectedStates, 0, selectedStates, 0, selectedStates.length);
    }
    // Restores the dialog last, so that it shows the saved states.
    restoring = true;
    try {
      super.onRestoreInstanceState(savedState.getSuperState());
    } finally {
      restoring = false;
    }
  }

  /** The check states while the dialog is open, kept across a configuration change. */
  public static class SavedState extends BaseSavedState {
    public static final Parcelable.Creator CREATOR = new ParcelCreatorImpl();

    public boolean[] selectedStates;

    public SavedState(Parcel source) {
      super(source);
      selectedStates = source.createBooleanArray();
    }

    public SavedState(Parcelable superState) {
      super(superState);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      super.writeToParcel(dest, flags);
      dest.writeBooleanArray(selectedStates);
    }
  }
}
