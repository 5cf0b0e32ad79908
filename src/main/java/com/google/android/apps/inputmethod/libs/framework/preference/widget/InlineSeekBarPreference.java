package com.google.android.apps.inputmethod.libs.framework.preference.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * A preference that shows a seek bar under its title. The bar runs from minValue to maxValue; a
 * subclass decides how a position is stored (with scale, the factor between position and stored
 * value).
 */
public abstract class InlineSeekBarPreference extends Preference
    implements SeekBar.OnSeekBarChangeListener {
  public int minValue;
  public int maxValue = 100;
  public float scale = 1.0f;
  /** The position shown while nothing is stored. */
  public int defaultPosition;

  public InlineSeekBarPreference(Context context) {
    super(context);
  }

  public InlineSeekBarPreference(Context context, AttributeSet attrs) {
    this(context, attrs, android.R.attr.preferenceStyle);
  }

  public InlineSeekBarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InlineSeekBarPreference);
    try {
      minValue = a.getInt(R.styleable.InlineSeekBarPreference_minValue, minValue);
      maxValue = a.getInt(R.styleable.InlineSeekBarPreference_maxValue, maxValue);
      scale = a.getFloat(R.styleable.InlineSeekBarPreference_scale, scale);
    } finally {
      a.recycle();
    }
    defaultPosition = minValue;
  }

  /** The stored position, or def when nothing usable is stored. */
  protected abstract int getSavedValue(int def);

  /** Stores the position. */
  protected abstract void persistValue(int value);

  @Override
  protected View onCreateView(ViewGroup parent) {
    LinearLayout layout = new LinearLayout(getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(super.onCreateView(parent));
    layout.addView(new SeekBar(getContext()));
    return layout;
  }

  @Override
  protected void onBindView(View view) {
    super.onBindView(view);
    SeekBar seekBar = (SeekBar) ((ViewGroup) view).getChildAt(1);
    seekBar.setOnSeekBarChangeListener(null);
    seekBar.setMax(maxValue - minValue);
    seekBar.setProgress(getSavedValue(defaultPosition) - minValue);
    seekBar.setEnabled(isEnabled());
    seekBar.setOnSeekBarChangeListener(this);
  }

  /** A float stored as text (as the settings migration writes the keyboard height) reads too. */
  @Override
  protected float getPersistedFloat(float defaultReturnValue) {
    Object value = getSharedPreferences().getAll().get(getKey());
    return value instanceof String
        ? Float.parseFloat((String) value) : super.getPersistedFloat(defaultReturnValue);
  }

  @Override
  protected Object onGetDefaultValue(TypedArray a, int index) {
    return a.getInt(index, minValue);
  }

  @Override
  protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
    if (defaultValue instanceof Integer) {
      defaultPosition = (Integer) defaultValue;
    }
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int value = progress + minValue;
    // Only the user's moves are stored, and only when the change listener accepts them.
    if (fromUser && value != getSavedValue(defaultPosition) && callChangeListener(value)) {
      persistValue(value);
    }
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
  }
}
