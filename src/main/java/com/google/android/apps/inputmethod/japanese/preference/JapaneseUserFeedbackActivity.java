/*
 * Maps the feedback category id from the launching intent to a category tag. Ids other than
 * conversion and request, and a missing extra, map to the others tag.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import com.google.android.apps.inputmethod.libs.crash.UserFeedbackActivity;

/**
 * A user feedback activity for Japanese IME.
 */
public class JapaneseUserFeedbackActivity extends UserFeedbackActivity {

  @Override
  protected final String getCategoryTag() {
    int categoryId = getIntent().getIntExtra("CATEGORY_ID", R.id.feedback_category_other);
    if (categoryId == R.id.feedback_category_conversion) {
      return "google_japanese_input_android_conversion_quality";
    } else if (categoryId == R.id.feedback_category_request) {
      return "google_japanese_input_android_new_feature_request";
    }
    return "google_japanese_input_android_others";
  }
}
