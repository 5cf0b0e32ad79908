/*
 * Decides whether the launcher activity component is enabled from stored booleans, and applies
 * that state to the component. isVisible reads the preferences on every call, so initialize
 * applies whatever is stored at the moment it runs.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;

import unnamed.ContentObservers;
import unnamed.LauncherIconVisibilityPolicy;
import unnamed.PreferenceStore;

/**
 * The launcher icon follows the user's visibility setting, or, while that is unset, the default
 * that applyPreferenceDefaults stored.
 */
public final class LauncherIconVisibilityInitializer implements LauncherIconVisibilityPolicy {
  public static final String LAUNCHER_COMPONENT =
      "com.google.android.apps.inputmethod.japanese.LauncherActivity";

  @Override
  public final void initialize(Context context) {
    ContentObservers.setComponentEnabled(context, getLauncherComponent(), isVisible(context), false);
  }

  @Override
  public final boolean isVisible(Context context) {
    PreferenceStore store = PreferenceStore.getInstance(context);
    // The inner lookup is the default for the outer one. If the outer key is unset it takes the
    // inner value, and with both unset the result is false.
    return store.getBoolean(2131821508, store.getBoolean(2131821424, false));
  }

  @Override
  public final String getLauncherComponent() {
    return LAUNCHER_COMPONENT;
  }
}
