/*
 * Plays its child views as a slideshow, with one child visible at a time. showFrame switches to a
 * given child either at once or through optional fade-in and fade-out animators loaded from XML
 * attributes. When playing to the end, each switch posts advanceRunnable after pageInterval, or
 * after replayInterval when the next index equals the child count. FadeListener finishes an
 * animated switch by settling visibility and alpha and, unless cancelled, scheduling the next
 * advance. start begins from frame 0, and stop cancels the animation, returns to frame 0 and drops
 * any pending advance.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.AttributeReader;
import unnamed.FramesAutoAdvanceRunnable;
import unnamed.Playable;

public class MultipleFramesPage extends FrameLayout implements Playable {

    public int currentIndex;
    public Animator currentAnimator;
    public final Animator fadeInAnimator;
    public final Animator fadeOutAnimator;
    public final FadeListener fadeListener;
    /**
     * Delay in milliseconds before moving to the next frame, 2000 by default.
     */
    public final int pageInterval;
    /**
     * Delay used when the next index would be one past the last child; it defaults to pageInterval
     * when its attribute is absent.
     */
    public final int replayInterval;
    public final Runnable advanceRunnable = new FramesAutoAdvanceRunnable(this);

    public MultipleFramesPage(Context context) {
        super(context);
        currentIndex = 0;
        currentAnimator = null;
        fadeInAnimator = null;
        fadeOutAnimator = null;
        fadeListener = null;
        pageInterval = 2000;
        replayInterval = 2000;
    }

    public MultipleFramesPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        currentIndex = 0;
        pageInterval = AttributeReader.getInt(context, attrs, null, "page_switch_interval", 2000);
        replayInterval = AttributeReader.getInt(context, attrs, null, "replay_switch_interval", pageInterval);
        int fadeOutAnimatorId = AttributeReader.getResourceId(context, attrs, null, "fade_out_animator", 0);
        int fadeInAnimatorId = AttributeReader.getResourceId(context, attrs, null, "fade_in_animator", 0);
        if (fadeInAnimatorId != 0)
            fadeInAnimator = AnimatorInflater.loadAnimator(context, fadeInAnimatorId);
        else
            fadeInAnimator = null;
        if (fadeOutAnimatorId != 0)
            fadeOutAnimator = AnimatorInflater.loadAnimator(context, fadeOutAnimatorId);
        else
            fadeOutAnimator = null;
        // Both animators run together in one AnimatorSet so the outgoing frame fades while the
        // incoming one appears. With only one animator it runs alone, and with none, switches are
        // instant.
        if (fadeInAnimator != null && fadeOutAnimator != null) {
            currentAnimator = new AnimatorSet();
            ((AnimatorSet) currentAnimator).play(fadeInAnimator).with(fadeOutAnimator);
        } else if (fadeInAnimator != null)
            currentAnimator = fadeInAnimator;
        else if (fadeOutAnimator != null)
            currentAnimator = fadeOutAnimator;
        else
            currentAnimator = null;
        // fadeListener stays null without an animator; showFrame only reaches it inside the
        // currentAnimator != null branch.
        if (currentAnimator != null) {
            fadeListener = new FadeListener();
            currentAnimator.addListener(fadeListener);
        } else {
            fadeListener = null;
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // The first child added starts visible and every later one hidden, matching currentIndex
        // 0.
        if (getChildCount() == 1) {
            child.setVisibility(View.VISIBLE);
        } else {
            child.setVisibility(View.GONE);
        }
    }

    @Override
    public final void start() {
        showFrame(0, false, true);
    }

    @Override
    public final void stop() {
        // Cancelling marks the listener cancelled, so its end handler settles the views without
        // scheduling another advance.
        if (currentAnimator != null)
            currentAnimator.cancel();
        showFrame(0, false, false);
        // Drops any advance still pending from earlier playback, since the reset above schedules
        // none.
        removeCallbacks(advanceRunnable);
    }

    public final void showFrame(int number, boolean animate, boolean playToEnd) {
        int childCount = getChildCount();
        int targetIndex;
        // Clamps the request to the child range: with 4 children, 7 becomes 3 and -2 becomes 0.
        if (number < 0)
            targetIndex = 0;
        else if (number >= childCount)
            targetIndex = childCount - 1;
        else
            targetIndex = number;
        // Already on the target: there is nothing to switch, but playback still continues by
        // scheduling the next advance.
        if (currentIndex == targetIndex) {
            if (playToEnd)
                scheduleAdvance(targetIndex + 1);
            return;
        }
        View currentChild = getChildAt(currentIndex);
        View targetChild = getChildAt(targetIndex);
        if (currentAnimator != null && animate) {
            if (fadeOutAnimator != null && currentChild.getVisibility() == 0)
                fadeOutAnimator.setTarget(currentChild);
            if (fadeInAnimator != null)
                fadeInAnimator.setTarget(targetChild);
            // The listener reads these views when the animation ends to fix their final visibility
            // and alpha.
            fadeListener.currentView = currentChild;
            fadeListener.nextView = targetChild;
            FadeListener fadeListener1 = fadeListener;
            Runnable onComplete = null;
            // Only the presence of onComplete matters: FadeListener schedules the next advance
            // when it is non-null rather than running it.
            if (playToEnd)
                onComplete = advanceRunnable;
            fadeListener1.onComplete = onComplete;
            currentAnimator.start();
        } else {
            currentChild.setVisibility(View.GONE);
            targetChild.setVisibility(View.VISIBLE);
            if (playToEnd)
                scheduleAdvance(targetIndex + 1);
        }
        // Set after start() returns, so when the animation ends, FadeListener's currentIndex + 1
        // already counts from the new frame.
        currentIndex = targetIndex;
    }

    final void scheduleAdvance(int nextPageIndex) {
        int delay;
        // Example with 3 children: from index 2, scheduleAdvance(3) waits replayInterval; from
        // index 0, scheduleAdvance(1) waits pageInterval.
        if (nextPageIndex == getChildCount())
            delay = replayInterval;
        else
            delay = pageInterval;
        postDelayed(advanceRunnable, delay);
    }

    final class FadeListener extends AnimatorListenerAdapter {

        public View currentView;
        public View nextView;
        public Runnable onComplete;
        public boolean cancelled;

        @Override
        public final void onAnimationStart(Animator animation) {
            cancelled = false;
            // The incoming view is shown up front so the fade-in animator has something visible to
            // animate.
            if (fadeInAnimator != null)
                nextView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onAnimationCancel(Animator animation) {
            cancelled = true;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            currentView.setVisibility(View.GONE);
            // Alpha is restored to 1 on both views so a frame left partly faded does not stay
            // translucent when shown again.
            currentView.setAlpha(1.0F);
            nextView.setVisibility(View.VISIBLE);
            nextView.setAlpha(1.0F);
            if (!cancelled && onComplete != null)
                scheduleAdvance(currentIndex + 1);
        }

    }
}
