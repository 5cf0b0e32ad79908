/*
 * Search keyboard variant that reports the search type "gif" and supplies its own layout resource
 * id.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

/**
 * The search keyboard for GIFs.
 */
public class GifSearchKeyboard extends SearchKeyboard {
  @Override
  protected final String getSearchType() {
    return "gif";
  }

  @Override
  protected final int getKeyboardLayoutId() {
    return 2130968620;
  }
}
