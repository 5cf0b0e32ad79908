package com.google.android.apps.inputmethod.japanese.preference.widget;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.google.android.inputmethod.japanese.R;

import unnamed.KeyboardLayoutChangeListener;
import unnamed.PreferenceStore;

/**
 * The keyboard layout of the layout screen: one of its entries, stored as the entry's value. While
 * shown it follows the stored layout when that changes elsewhere.
 */
public class KeyboardLayoutPreference extends ListPreference {
  private final KeyboardLayoutChangeListener listener = new KeyboardLayoutChangeListener(this);

  public KeyboardLayoutPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onAttachedToActivity() {
    super.onAttachedToActivity();
    PreferenceStore.getInstance(getContext())
        .registerListener(listener, R.string.pref_keyboard_layout_key);
    updateLayout();
  }

  @Override
  protected void onPrepareForRemoval() {
    PreferenceStore.getInstance(getContext())
        .unregisterListener(listener, R.string.pref_keyboard_layout_key);
    super.onPrepareForRemoval();
  }

  /** Shows the stored layout as the chosen entry. */
  public void updateLayout() {
    setValue(getPersistedString(getValue()));
    setSummary(getEntry());
  }
}
