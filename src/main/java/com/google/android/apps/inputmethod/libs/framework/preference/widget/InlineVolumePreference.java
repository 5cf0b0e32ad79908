/*
 * Keeps a volume seek bar as a float equal to the step times scale, and converts back on load by
 * dividing by scale and rounding.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The preference of the volume setting with inline seek bar.
 */
public class InlineVolumePreference extends InlineSeekBarPreference {

  public InlineVolumePreference(Context context) {
    super(context);
  }

  public InlineVolumePreference(
      Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public InlineVolumePreference(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected final int getSavedValue(int def) {
    // With scale 0.1, a stored 0.7 gives round(7.0) = 7; the default is scaled the same way before
    // the lookup.
    return Math.round(getPersistedFloat(def * scale) / scale);
  }

  @Override
  protected final void persistValue(int value) {
    persistFloat(value * scale);
  }
}
