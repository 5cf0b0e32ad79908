package com.google.android.apps.inputmethod.libs.search;

import android.view.View;

/** Shows the corpus selector's entry points that apply and hides the others. */
public interface ICorpusSelectorHelper {
  void applyVisibility(View view);
}
