package com.google.android.apps.inputmethod.libs.framework.core;

import android.animation.Animator;
import android.view.View;

/** Shows views in a popup over the keyboard. */
public interface IPopupViewManager {

  View inflatePopupView(int layoutId);

  /** Shows the view at the offset from the anchor; the gravity says which side to align. */
  void showPopupView(View view, View anchor, int gravity, int offsetX, int offsetY,
      Animator animator);

  boolean isPopupViewShowing(View view);

  void dismissPopupView(View view, Animator animator, boolean immediately);
}
