package com.google.android.apps.inputmethod.japanese.firstrun;

import unnamed.FramesFirstRunActivity;

/**
 * A page for Japanese IME feature introduction.
 */
public class JapaneseFeatureActivity extends FramesFirstRunActivity {

  /**
   * Always shows the same page array, whatever extras the launching intent carries.
   */
  @Override
  protected final int getPagesResId() {
    return R.array.japanese_feature_activity_pages;
  }
}
