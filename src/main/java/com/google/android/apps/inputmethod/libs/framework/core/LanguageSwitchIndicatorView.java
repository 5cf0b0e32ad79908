package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The indicator of the new language shown by the cursor after a language switch: an image, shown
 * for {@link #duration} ms with the window animation {@link #animationStyle}.
 */
public class LanguageSwitchIndicatorView extends ImageView {
  public int animationStyle = android.R.style.Animation_Toast;
  public long duration = 1500;

  public LanguageSwitchIndicatorView(Context context) {
    super(context);
  }

  public LanguageSwitchIndicatorView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Shows the indicator drawable, or nothing for 0. */
  public void setIndicator(int indicatorResId) {
    if (indicatorResId == 0) {
      setImageDrawable(null);
    } else {
      setImageResource(indicatorResId);
    }
  }
}
