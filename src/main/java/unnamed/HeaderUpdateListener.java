/*
 * Runs on every frame of the header's animation, copying the animator's current integer value into
 * the header's layout height and setting the params back so the header is laid out again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.search.widget.SearchKeyboardHeaderAnimator;

/** Gives the search keyboard's header the height the animator is at. */
public final class HeaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public final SearchKeyboardHeaderAnimator animator;

  public HeaderUpdateListener(SearchKeyboardHeaderAnimator animator) {
    this.animator = animator;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) animator.header.getLayoutParams();
    // The cast needs an animator that yields Integer values; a float-valued animator would throw
    // ClassCastException here.
    params.height = (Integer) valueAnimator.getAnimatedValue();
    animator.header.setLayoutParams(params);
  }
}
