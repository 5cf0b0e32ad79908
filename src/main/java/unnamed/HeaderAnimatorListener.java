/*
 * Ties one animator to one callback; the header's layer type goes back to none before the callback
 * runs, so the callback already sees the header without its animation layer.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.apps.inputmethod.libs.search.widget.SearchKeyboardHeaderAnimator;

/** When the header's fade ends, drops its hardware layer and runs the callback. */
public final class HeaderAnimatorListener extends AnimatorListenerAdapter {
  public final SearchKeyboardHeaderAnimator animator;
  public final SearchKeyboardHeaderAnimator.AnimationEndCallback callback;

  public HeaderAnimatorListener(SearchKeyboardHeaderAnimator animator,
      SearchKeyboardHeaderAnimator.AnimationEndCallback callback) {
    this.animator = animator;
    this.callback = callback;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    // The header is read from the animator when the animation ends, so it is whichever header the
    // animator holds at that moment.
    animator.header.setLayerType(View.LAYER_TYPE_NONE, null);
    callback.onAnimationEnd();
  }
}
