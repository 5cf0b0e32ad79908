/*
 * Lets a seek bar pick from a fixed list of strings given by the entryValues attribute, saving the
 * chosen string rather than a number. Step minValue maps to the first entry, minValue + 1 to the
 * second, and so on. getSavedValue and persistValue convert between steps and list indices in
 * opposite directions.
 */
package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import java.util.Arrays;
import java.util.List;

import unnamed.Logger;

public class InlineSeekBarListPreference
    extends InlineSeekBarPreference {

  public List<CharSequence> entryValues;

  public InlineSeekBarListPreference(Context context) {
    super(context);
  }

  public InlineSeekBarListPreference(
      Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public InlineSeekBarListPreference(
      Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  private final void readAttributes(
      Context context, AttributeSet attrs) {
    TypedArray a = context.obtainStyledAttributes(attrs,
        new int[] {android.R.attr.entryValues});
    try {
      CharSequence[] values = a.getTextArray(0);
      if (values != null) {
        entryValues = Arrays.asList(values);
        // One entry is expected per step: minValue 1 and maxValue 5 need 5 values, and a mismatch
        // is only logged.
        if (entryValues.size() != (maxValue - minValue + 1)) {
          Logger.d("Invalid mEntryValues size. size:%d, expected:%d, maxValue:%d, minValue:%d",
              entryValues.size(), maxValue - minValue + 1, maxValue, minValue);
        }
      }
    } finally {
      a.recycle();
    }
    // Steps map straight to list indices, so any scale other than 1 is only logged.
    if (scale != 1.0f) {
      Logger.d("Invalid scale: %f", scale);
    }
  }

  @Override
  protected final int getSavedValue(int def) {
    // A stored string at index 2 with minValue 1 yields step 3; a missing or unknown string yields
    // def.
    int index = entryValues.indexOf(getPersistedString(null));
    return (index != -1) ? minValue + index : def;
  }

  @Override
  protected final void persistValue(int value) {
    int index = value - minValue;
    if ((index < 0) || (entryValues.size() <= index)) {
      // Sanity check.
      Logger.d("Invalid index. index:%d, mEntryValues.size():%d",
          index, entryValues.size());
    }
    persistString(entryValues.get(index).toString());
  }
}
