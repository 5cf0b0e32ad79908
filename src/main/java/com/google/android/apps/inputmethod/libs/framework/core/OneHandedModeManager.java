package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One-handed mode: a mode other than {@link #normalMode} narrows the keyboard. The mode is kept
 * in the preferences; while one-handed mode is not supported (not {@link #enabled}) the normal
 * mode applies, and the last one-handed mode is saved to come back to.
 */
public final class OneHandedModeManager {
  /** Told when the mode changes. */
  public interface Delegate {
    void onOneHandedModeChanged(int newMode, int oldMode);
  }

  private static final int PREF_KEY = 2131821359;

  public final Context context;
  public final Delegate delegate;
  public final AccessPointsManager accessPointsManager;
  public final Preferences preferences;
  public final OneHandedModeKeyboardViewHelper viewHelper = new OneHandedModeKeyboardViewHelper();
  public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
  public final int normalMode = 0;
  public int mode;
  public int savedMode;
  public boolean enabled;

  public OneHandedModeManager(
      Context context, Delegate delegate, AccessPointsManager accessPointsManager) {
    this.context = context;
    this.delegate = delegate;
    this.accessPointsManager = accessPointsManager;
    this.preferences = Preferences.getInstance(context);
    this.savedMode = preferences.getInt(PREF_KEY, normalMode);
    this.preferenceListener = (sharedPreferences, key) -> {
      int stored = preferences.getInt(PREF_KEY, normalMode);
      if (enabled && stored != mode) {
        setMode(stored);
      }
    };
    preferences.addListener(preferenceListener, PREF_KEY);
  }

  public boolean isInOneHandedMode() {
    return enabled && mode != normalMode;
  }

  public void setMode(int newMode) {
    int oldMode = mode;
    if (newMode == oldMode) {
      return;
    }
    mode = newMode;
    if (enabled) {
      savedMode = newMode;
      preferences.putInt(PREF_KEY, newMode);
    }
    viewHelper.setDragBar(viewHelper.dragBar, isInOneHandedMode());
    delegate.onOneHandedModeChanged(newMode, oldMode);
  }

  public void onEnabledChanged(boolean enabled) {
    viewHelper.setDragBar(viewHelper.dragBar, isInOneHandedMode());
  }

  /** Takes the drag bar of the new input view (none for null). */
  public void setInputView(InputView inputView, boolean supported) {
    viewHelper.keyboardShown = inputView != null;
    if (enabled != supported) {
      enabled = supported;
      setMode(enabled ? savedMode : normalMode);
    }
    viewHelper.setDragBar(
        inputView == null ? null : inputView.findViewById(R.id.drag_bar), isInOneHandedMode());
  }
}
