/*
 * Animates a header view's height and alpha as one AnimatorSet that is reused across calls. The
 * constructor finds the header and measures its full height at a container's width. It also times
 * the set so the height runs for 200 ms and the fade starts 120 ms in, running for 80 ms, so both
 * finish together. animate() loads new from/to values into the same animators and starts the set.
 * With animations disabled it applies the end height and alpha at once. Height frames go through
 * HeaderUpdateListener, and the callback is handed to a listener on the alpha animator.
 */
package com.google.android.apps.inputmethod.libs.search.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import unnamed.BuildFlags;
import unnamed.HeaderAnimatorListener;
import unnamed.HeaderUpdateListener;

public final class SearchKeyboardHeaderAnimator
{
  public final ViewGroup header;
  public final ObjectAnimator alphaAnimator;
  public final ValueAnimator heightAnimator;
  public final int measuredHeight;
  public final AnimatorSet animatorSet;

  public SearchKeyboardHeaderAnimator(View paramView)
  {
    this.header = ((ViewGroup)paramView.findViewById(2131690022));
    paramView.findViewById(2131690025);
    this.alphaAnimator = ObjectAnimator.ofFloat(this.header, "alpha", new float[] { 0.0F, 0.0F });
    this.heightAnimator = ValueAnimator.ofInt(new int[] { 0, 0 });
    this.heightAnimator.addUpdateListener(new HeaderUpdateListener(this));
    // Width is fixed exactly (1073741824 is MeasureSpec.EXACTLY) and height is unspecified (0), so
    // measuredHeight is the header's natural height at that width. A container that has not been
    // laid out yet reports width 0.
    this.header.measure(View.MeasureSpec.makeMeasureSpec(((LinearLayout)paramView.findViewById(2131690024)).getWidth(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
    this.measuredHeight = this.header.getMeasuredHeight();
    this.animatorSet = new AnimatorSet();
    this.alphaAnimator.setStartDelay(120L);
    this.alphaAnimator.setDuration(80L);
    this.alphaAnimator.setInterpolator(new AccelerateInterpolator());
    this.heightAnimator.setDuration(200L);
    this.heightAnimator.setInterpolator(new DecelerateInterpolator());
    this.animatorSet.play(this.heightAnimator).with(this.alphaAnimator);
  }

  public final void animate(AnimationEndCallback paramCallback, int paramFromHeight, int paramToHeight, float paramFromAlpha, float paramToAlpha)
  {
    // With animations off, the end state is applied at once.
    if (BuildFlags.animationsDisabled)
    {
      // The cast requires the header to sit in a LinearLayout.
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)this.header.getLayoutParams();
      localLayoutParams.height = paramToHeight;
      this.header.setAlpha(paramToAlpha);
      this.header.setLayoutParams(localLayoutParams);
      paramCallback.onAnimationEnd();
    }
    else
    {
      // Without this, every earlier call's listener and callback would fire again when this run
      // ends.
      this.alphaAnimator.removeAllListeners();
      this.alphaAnimator.addListener(new HeaderAnimatorListener(this, paramCallback));
      this.heightAnimator.setIntValues(new int[] { paramFromHeight, paramToHeight });
      this.alphaAnimator.setFloatValues(new float[] { paramFromAlpha, paramToAlpha });
      // Type 2 is a hardware layer. buildLayer() runs only while the view is attached, because it
      // throws when there is no window.
      this.header.setLayerType(2, null);
      if ((Build.VERSION.SDK_INT >= 24) && (this.header.getWindowToken() != null))
        this.header.buildLayer();
      this.animatorSet.start();
    }
  }

  public static abstract interface AnimationEndCallback
  {
    public abstract void onAnimationEnd();
  }
}
