/*
 * Drives a keyboard's candidate strip through hidden, shown and expanded states, sizing views and
 * animating a header offset. The constructor measures heights once from resources and the host's
 * height ratio, then enters HIDDEN. Callers use setCandidatesShown or setCandidatesState, which
 * choose a state and pass it to setState. setState resizes views, reports to the host and, for the
 * two transitional states, starts the shared animator. OffsetUpdateListener feeds each frame to
 * setOffset, and StateAnimationEndListener moves the controller to the resting state when the
 * animation ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.japanese.keyboard.widget.BottomClipFrameLayout;
import com.google.android.apps.inputmethod.libs.japanese.keyboard.widget.MonolithicCandidatesHolderView;
import com.google.common.base.Optional;


public final class CandidatesViewController {
    public static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public KeyEventKind alphabet;
    public final View candidatesView;
    public final CandidatesHolder candidatesHolder;
    public final int collapsedHeight;
    /**
     * One animator is reused for every transition; its update listener is attached once in the
     * constructor, while end listeners are replaced on each run.
     */
    public ValueAnimator animator;
    /**
     * Header area height in pixels, zero when there is no header view; also the offset the header
     * reaches when fully expanded.
     */
    public final int bodyHeight;
    /**
     * Last offset applied by setOffset; each animation starts from it, so a reversed transition
     * continues from where the previous one stopped.
     */
    public int currentOffset;
    public final int expandedHeight;
    public final View footerView;
    public final View headerView;
    public final CandidatesEnvironment host;
    public final SoftKeyboardView keyboardView;
    public boolean pendingUpdate;
    public CandidatesState state;
    public final KeyboardViewDef.Type viewType;
    /**
     * Selects expandedHeight over collapsedHeight in getCurrentHeight.
     */
    public boolean useExpandedHeight;

    public CandidatesViewController(CandidatesEnvironment host, KeyboardViewDef.Type viewType, SoftKeyboardView softKeyboardView) {
        this.state = CandidatesState.UNINITIALIZED;
        this.currentOffset = 0;
        this.animator = new ValueAnimator();
        this.alphabet = Alphabets.twelveKeys;
        // Only the body keyboard or the floating candidates view type is accepted; any other type
        // fails here.
        Checks.checkArgument(viewType == KeyboardViewDef.Type.BODY || viewType == KeyboardViewDef.Type.FLOATING_CANDIDATES);
        this.host = host;
        this.viewType = viewType;
        this.keyboardView = softKeyboardView;
        this.candidatesView = softKeyboardView.findViewById(2131690019);
        this.candidatesHolder = (CandidatesHolder) this.candidatesView.findViewById(2131690332);
        FrameLayout sideArea = (FrameLayout) softKeyboardView.findViewById(2131690020);
        // The side area is handed over only when it exists and the holder is the monolithic type.
        if (sideArea != null && (this.candidatesHolder instanceof MonolithicCandidatesHolderView)) {
            ((MonolithicCandidatesHolderView) this.candidatesHolder).sideArea = Optional.of(sideArea);
        }
        this.animator.addUpdateListener(new OffsetUpdateListener(this));
        this.headerView = softKeyboardView.findViewById(2131689621);
        this.footerView = softKeyboardView.findViewById(2131690046);
        Resources resources = softKeyboardView.getResources();
        float heightRatio = this.host.getHeightRatio();
        // Example: a line height of 48 px, 2 lines from the resource and a ratio of 1.5 give 48 *
        // 2 * 1.5 = 144 px.
        this.collapsedHeight = computeHeight(resources, heightRatio, readIntegerResource(resources, 2131755028));
        this.expandedHeight = computeHeight(resources, heightRatio, readIntegerResource(resources, 2131755029));
        int i = 0;
        if (this.headerView != null) {
            Context context = softKeyboardView.getContext();
            float headerHeightFraction = resources.getFraction(2131623955, 1, 1);
            // A non-zero fraction sizes the body from screen height, e.g. 2000 px * 0.25 * 1.0 =
            // 500 px; a zero fraction falls back to the themed keyboard height, which defaults to
            // the dimension resource when the theme lacks the attribute.
            if (headerHeightFraction != 0.0f) {
                i = (int) (((float) resources.getDisplayMetrics().heightPixels) * headerHeightFraction * heightRatio);
            } else {
                int originalImeKeyboardHeight = resources.getDimensionPixelSize(2131558612);
                TypedArray ta = context.obtainStyledAttributes(new int[]{2130771971});
                int keyboardHeight = ta.getDimensionPixelSize(0, originalImeKeyboardHeight);
                // recycle hands the TypedArray back to the platform, so it must come after the
                // last read from it.
                ta.recycle();
                i = (int) (keyboardHeight * heightRatio);
            }
        }
        this.bodyHeight = i;
        // Every field is assigned before the setState call below, because setState reads the
        // heights, views and animator.
        this.useExpandedHeight = false;
        if (this.headerView != null) {
            // 0 is View.VISIBLE and 8 is View.GONE: the header is shown at body height and the
            // footer is hidden.
            this.headerView.setVisibility(0);
            setViewHeight(this.headerView, this.bodyHeight);
        }
        if (this.footerView != null) {
            this.footerView.setVisibility(8);
        }
        // The state is still UNINITIALIZED, so this call always passes the change check, applies
        // HIDDEN sizing and requests both refreshes.
        setState(CandidatesState.HIDDEN);
    }

    /**
     * Returns 1 while the feature flag is on, otherwise the integer resource, so the flag forces a
     * single line.
     */
    private static int readIntegerResource(Resources resources, int expandEnabledResId) {
        return FeatureFlags.instance.isEnabled(2131427436) ? 1 : resources.getInteger(expandEnabledResId);
    }

    /**
     * Pixel height of numLines candidate lines scaled by factor; the int cast truncates toward
     * zero.
     */
    private static int computeHeight(Resources res, float factor, int numLines) {
        int lineHeight = res.getDimensionPixelSize(2131558622);
        return (int) (lineHeight * numLines * factor);
    }

    /**
     * The current expansion is kept only while showing; hiding always passes false for expanded,
     * so the precondition in setCandidatesState holds.
     */
    public final void setCandidatesShown(boolean candidatesShown) {
        setCandidatesState(candidatesShown, candidatesShown && this.state.isCandidatesAreaExpanded());
    }

    public final void setCandidatesState(boolean candidatesShown, boolean candidatesExpanded) {
        CandidatesState candidatesState;
        // Expanded without shown is rejected, and a collapsed height of zero (for example from a
        // zero height ratio) fails the state check.
        Checks.checkArgument(candidatesShown || !candidatesExpanded);
        Checks.checkState(this.collapsedHeight > 0);
        if (!candidatesShown) {
            candidatesState = CandidatesState.HIDDEN;
        } else if (candidatesExpanded) {
            candidatesState = CandidatesState.SHOWN_TO_EXPANDED;
        } else if (this.state == CandidatesState.EXPANDED || this.state == CandidatesState.SHOWN_TO_EXPANDED) {
            candidatesState = CandidatesState.EXPANDED_TO_SHOWN;
        } else {
            candidatesState = CandidatesState.SHOWN;
        }
        setState(candidatesState);
    }

    /**
     * Resolves the requested state and returns if it equals the current one; otherwise stores it,
     * reports the expansion to the host, sets the animator, offset, visibility and heights for
     * that state, and requests refreshes when visibility flips.
     */
    final void setState(CandidatesState newState) {
        CandidatesState resolvedState;
        Checks.checkArgument(newState != CandidatesState.UNINITIALIZED);
        CandidatesState oldState = this.state;
        if (this.headerView == null) {
            // Without a header view the transitional states are skipped.
            resolvedState = EnumCodec.firstNonNull(newState.getAnimationDestinationState(), newState);
        } else {
            resolvedState = newState;
        }
        if (oldState != resolvedState) {
            // The state is stored before the switch so that a setState re-entered from an animator
            // end callback compares against the new state.
            this.state = resolvedState;
            Object[] logArgs = {oldState, resolvedState};
            Logger.trace();
            // Computed once here; getCurrentHeight depends only on useExpandedHeight, not on the
            // state.
            int bodyAndCandidatesViewHeight = getCurrentHeight() + this.bodyHeight;
            // The first argument is a fixed flag value passed unchanged; the second tells the host
            // whether the new state counts as expanded.
            this.host.changeState(1024L, resolvedState.isCandidatesAreaExpanded());
            switch (resolvedState) {
                case SHOWN_TO_EXPANDED:
                    // The expansion states slide the header region, so floating candidates must
                    // never reach them.
                    Checks.checkState(this.viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
                    this.animator.setIntValues(this.currentOffset, this.bodyHeight);
                    this.animator.setInterpolator(accelerateInterpolator);
                    this.animator.setDuration(300);
                    // Clearing the listeners first leaves one end listener, so only this run's
                    // destination is applied when it finishes.
                    this.animator.removeAllListeners();
                    this.animator.addListener(createAnimatorListener(CandidatesState.SHOWN_TO_EXPANDED));
                    this.animator.start();
                    this.candidatesView.setVisibility(0);
                    // While expanding, the candidates view and the keyboard both take body plus
                    // candidate height, e.g. 500 + 144 = 644 px.
                    setViewHeight(this.candidatesView, bodyAndCandidatesViewHeight);
                    setViewHeight(this.keyboardView, bodyAndCandidatesViewHeight);
                    break;
                case EXPANDED_TO_SHOWN:
                    Checks.checkState(this.viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
                    this.animator.setIntValues(this.currentOffset, 0);
                    this.animator.setInterpolator(decelerateInterpolator);
                    this.animator.setDuration(200);
                    this.animator.removeAllListeners();
                    this.animator.addListener(createAnimatorListener(CandidatesState.EXPANDED_TO_SHOWN));
                    this.animator.start();
                    this.candidatesView.setVisibility(0);
                    setViewHeight(this.candidatesView, bodyAndCandidatesViewHeight);
                    setViewHeight(this.keyboardView, bodyAndCandidatesViewHeight);
                    break;
                case EXPANDED:
                    Checks.checkState(this.viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
                    this.animator.cancel();
                    // Jumps straight to the offset that a finished expansion would have reached.
                    setOffset(this.bodyHeight);
                    this.candidatesView.setVisibility(0);
                    setViewHeight(this.candidatesView, bodyAndCandidatesViewHeight);
                    setViewHeight(this.keyboardView, bodyAndCandidatesViewHeight);
                    break;
                case SHOWN:
                    if (this.headerView != null) {
                        this.animator.cancel();
                        setOffset(0);
                    }
                    this.candidatesView.setVisibility(0);
                    // Floating candidates keep their layout heights; only the body view resizes
                    // the candidates view and the keyboard.
                    if (this.viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES) {
                        setViewHeight(this.candidatesView, getCurrentHeight());
                        setViewHeight(this.keyboardView, bodyAndCandidatesViewHeight);
                        break;
                    }
                    break;
                case HIDDEN:
                    if (this.headerView != null) {
                        this.animator.cancel();
                        setOffset(0);
                    }
                    this.candidatesView.setVisibility(8);
                    if (this.viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES) {
                        // A hidden strip shrinks the keyboard to the body height alone.
                        setViewHeight(this.keyboardView, this.bodyHeight);
                        break;
                    }
                    break;
                default:
                    String stateName = String.valueOf(resolvedState);
                    throw new AssertionError(new StringBuilder(String.valueOf(stateName).length() + 17).append("unexpected case: ").append(stateName).toString());
            }
            // The header and this view are refreshed for the first state and whenever
            // isCandidatesAreaVisible differs between the old and new state; other changes skip
            // the refresh.
            if (oldState == CandidatesState.UNINITIALIZED || oldState.isCandidatesAreaVisible() != resolvedState.isCandidatesAreaVisible()) {
                this.host.requestRefresh(KeyboardViewDef.Type.HEADER);
                this.host.requestRefresh(this.viewType);
            }
        }
    }

    private final Animator.AnimatorListener createAnimatorListener(CandidatesState destination) {
        return new StateAnimationEndListener(this, destination);
    }

    /**
     * setLayoutParams is skipped when the height already matches, which avoids a needless layout
     * pass.
     */
    private static void setViewHeight(View v, int newHeight) {
        if (v.getLayoutParams().height != newHeight) {
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
            layoutParams.height = newHeight;
            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Moves the header down by newTop. For a BottomClipFrameLayout it also sets the clip bottom to
     * candidate height plus offset: 144 px of candidates and an offset of 500 give 644. invalidate
     * runs only when that value changes.
     */
    final void setOffset(int newTop) {
        this.currentOffset = newTop;
        if (this.headerView != null) {
            this.headerView.setTranslationY((float) newTop);
        }
        if (this.candidatesView instanceof BottomClipFrameLayout) {
            BottomClipFrameLayout v = (BottomClipFrameLayout) this.candidatesView;
            int newBottom = getCurrentHeight() + newTop;
            if (v.clipBounds.bottom != newBottom) {
                v.clipBounds.bottom = newBottom;
                v.invalidate();
            }
        }
    }

    private final int getCurrentHeight() {
        return this.useExpandedHeight ? this.expandedHeight : this.collapsedHeight;
    }
}
