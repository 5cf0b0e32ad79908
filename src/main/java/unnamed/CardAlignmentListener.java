package unnamed;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A global layout listener that centers the prompt slot under the anchor view once laid out, and
 * optionally slides it in from the start view.
 */
public final class CardAlignmentListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * The root view that contains the prompt slot.
     */
    public View rootView;

    /**
     * The view the slide animation starts from, or null for no animation.
     */
    public View startView;

    /**
     * The view the prompt slot is centered under.
     */
    public View anchorView;

    @Override
    public final void onGlobalLayout() {
        // The listener is removed first so it runs only once. Otherwise every later layout pass
        // would realign the slot and restart the animation.
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        View lastPromptSlot = rootView.findViewById(R.id.keyboard_prompt_icon_slot);
        if (lastPromptSlot != null) {
            int[] prevLocation = new int[2];
            anchorView.getLocationInWindow(prevLocation);
            int[] promptArea = new int[2];
            ((View) lastPromptSlot.getParent()).getLocationInWindow(promptArea);
            // Window offsets are divided by the root's scale before being used as layout
            // coordinates. A root with no parent uses a scale of 1.
            float scale = rootView.getParent() == null ? 1 : ViewScaleUtil.getScale(rootView);
            // Example: anchor at x 300, parent at x 100, scale 2, anchor width 80, slot width 40
            // gives 200 / 2 + 40 / 2 = 120. The width half uses integer division, so an odd
            // difference drops half a pixel.
            int targetSlotWidth = lastPromptSlot.getMeasuredWidth();
            //   Adjust alignment using width matching.
            int targetSlotLeft =
                    Math.round(
                            (prevLocation[0] - promptArea[0]) / scale
                                    + (anchorView.getMeasuredWidth() - targetSlotWidth) / 2);
            // Left and right are set directly so the measured width is kept, without requesting a
            // new layout.
            lastPromptSlot.setLeft(targetSlotLeft);
            lastPromptSlot.setRight(targetSlotLeft + targetSlotWidth);
            //   Slide the slot from the start view to its new position.
            if (startView != null && ConfigUtil.isAnimationEnabled()) {
                int[] startLocation = new int[2];
                startView.getLocationInWindow(startLocation);
                // translationX runs from the start view's offset back to 0 over 300 ms, so the
                // slot appears to slide from the start view into place.
                ObjectAnimator animator =
                        ObjectAnimator.ofFloat(
                                lastPromptSlot,
                                View.TRANSLATION_X,
                                startLocation[0] - prevLocation[0],
                                0);
                animator.setDuration(300L);
                animator.start();
            }
        }
    }
}
