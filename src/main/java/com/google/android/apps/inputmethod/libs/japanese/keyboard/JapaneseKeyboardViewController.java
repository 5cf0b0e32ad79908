package com.google.android.apps.inputmethod.libs.japanese.keyboard;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.japanese.keyboard.widget.BottomClipFrameLayout;
import com.google.android.apps.inputmethod.libs.japanese.keyboard.widget.MonolithicCandidatesHolder;
import com.google.android.apps.inputmethod.libs.japanese.keyboard.widget.MonolithicCandidatesHolderView;
import com.google.common.base.Optional;

import unnamed.CandidatesState;
import unnamed.CandidatesUpdateListener;
import unnamed.Checks;
import unnamed.StateAnimatorListener;

/**
 * Controls the state and height of the Japanese soft keyboard view and its candidates area.
 *
 * <p>The candidates area moves between the hidden, shown and expanded states; the transitions
 * between the shown and expanded states are animated.
 */
public final class JapaneseKeyboardViewController {

  /** Delegate interface for external component. */
  public interface Delegate {

    /** Gets current ratio of the height of the keyboard against that of the default size. */
    float getKeyboardHeightRatio();

    /**
     * Changes a keyboard state.
     *
     * @param argString the state bits to change.
     * @param onlyIfActivated the new value of the state bits.
     */
    void changeState(long argString, boolean onlyIfActivated);

    /**
     * Shows the specific keyboard view if appropriate.
     */
    void maybeShowKeyboardViewIfKeyboardActivated(KeyboardViewDef.Type type);
  }

  /** The accelerate interpolator. */
  public static final TimeInterpolator accelerateInterpolator = new AccelerateInterpolator();
  /** The decelerate interpolator. */
  public static final TimeInterpolator decelerateInterpolator = new DecelerateInterpolator();

  public final Delegate delegate;
  public final SoftKeyboardView keyboardView;
  public final KeyboardViewDef.Type viewType;

  public final int collapsedHeight;
  public final int expandedHeight;
  public final int candidatesAreaHeight;

  public final View bodyView;

  public final MonolithicCandidatesHolder candidatesHolder;
  public final Optional<View> secondaryView;

  public final Optional<View> candidatesArea;

  /**
   * Animation for transition between candidates-shown state and candidates-expanded state.
   */
  public ValueAnimator animator;

  /** Translation value of candidates area. */
  public int currentTranslation = 0;
  public boolean candidatesExpanded;
  public boolean expanded; // Whether the body uses the expanded height
  public CandidatesState state = CandidatesState.UNINITIALIZED;

  public JapaneseKeyboardViewController(Delegate delegate, KeyboardViewDef.Type viewType, SoftKeyboardView view) {
    // Only the body view and the floating candidates view are handled. Expanding is rejected later
    // for floating candidates.
    Checks.checkArgument(viewType == KeyboardViewDef.Type.BODY
        || viewType == KeyboardViewDef.Type.FLOATING_CANDIDATES);
    this.animator = new ValueAnimator();

    this.delegate = delegate;
    this.viewType = viewType;

    this.keyboardView = view;
    this.bodyView = this.keyboardView.findViewById(R.id.body_candidates);

    candidatesHolder = (MonolithicCandidatesHolder) bodyView.findViewById(R.id.soft_candidates);

    FrameLayout bodySecondaryView = (FrameLayout) this.keyboardView.findViewById(R.id.body_secondary_container);

    if (bodySecondaryView != null && candidatesHolder instanceof MonolithicCandidatesHolderView)
      ((MonolithicCandidatesHolderView) candidatesHolder).secondaryView = Optional.of(bodySecondaryView);

    // The update listener is added once here. removeAllListeners in setState removes only Animator
    // listeners, so this one stays.
    this.animator.addUpdateListener(new CandidatesUpdateListener(this));

    this.candidatesArea = Optional.fromNullable(this.keyboardView.findViewById(R.id.candidates_area));
    this.secondaryView = Optional.fromNullable(this.keyboardView.findViewById(R.id.body_secondary));

    Resources res = this.keyboardView.getResources();

    float heightRatio = this.delegate.getKeyboardHeightRatio();

    // Loads collapsed and expanded heights.
    collapsedHeight = computeBodyHeight(res, heightRatio, res.getInteger(R.integer.num_body_rows));
    expandedHeight = computeBodyHeight(res, heightRatio, res.getInteger(R.integer.num_expanded_body_rows));

    // Loads candidates area height.
    this.candidatesAreaHeight = this.candidatesArea.isPresent() ? computeCandidatesHeight(res, heightRatio) : 0;

    // Because expanded starts false, the first state is HIDDEN. The first change away from
    // UNINITIALIZED always re-shows the keyboard views.
    this.expanded = false;

    // Sets initial view states.
    if (this.candidatesArea.isPresent()) {
      this.candidatesArea.get().setVisibility(View.VISIBLE);
      setViewHeight(this.candidatesArea.get(), candidatesAreaHeight);
    }

    if (this.secondaryView.isPresent())
      this.secondaryView.get().setVisibility(View.GONE);

    setState(expanded ? CandidatesState.SHOWN : CandidatesState.HIDDEN);
  }

  /** Returns keyboard height. */
  public static int getKeyboardHeight(Resources res) {
    // Uses ratio 1.0 and the collapsed row count, so the result ignores the delegate's current
    // height ratio.
    return computeBodyHeight(res, 1.0f, res.getInteger(R.integer.num_body_rows))
        + computeCandidatesHeight(res, 1.0f);
  }

  /** Computes body height. */
  private static int computeBodyHeight(Resources res, float heightRatio, int numRow) {
    // Uses the key height as a fraction of the screen height if it is set, otherwise the fixed
    // key height dimension.
    float dpKeyH = res.getFraction(R.fraction.default_key_height, 1, 1);
    // The product is truncated once, at the end. For example, a fraction of 0.08 on a 2000 px
    // screen with 4 rows and ratio 1.0 gives 640 px. A fraction of 0 falls back to the fixed key
    // height: 50 px * 4 rows * 1.1 = 220.
    int totalKeyHeight = dpKeyH == 0.0f
        ? (int)(res.getDimensionPixelSize(R.dimen.japanese_single_key_height) * numRow * heightRatio)
        : (int)(dpKeyH * res.getDisplayMetrics().heightPixels * numRow * heightRatio);
    return totalKeyHeight;
  }

  /** Computes candidates area height. */
  private static int computeCandidatesHeight(Resources res, float heightRatio) {
    // Uses the candidate row height as a fraction of the screen height if it is set, otherwise
    // the fixed candidate row height dimension.
    float dpHeight = res.getFraction(R.fraction.japanese_candidate_row_height, 1, 1);
    // A fraction of 0.06 on a 2000 px screen with ratio 1.0 gives 120 px. A fraction of 0 falls
    // back to the fixed row height times the ratio.
    int candidatesHeight = dpHeight == 0.0f
        ? (int)(res.getDimensionPixelSize(R.dimen.japanese_candidate_row_single_height) * heightRatio)
        : (int)(dpHeight * res.getDisplayMetrics().heightPixels * heightRatio);
    return candidatesHeight;
  }

  /** Updates visibility depending on {@link #expanded}. */
  public void updateVisibility() {
    // The parameter of setVisibleAndExpanded shadows the field. When the body is expanded, this
    // asks for the candidates area to be visible but not expanded.
    if (expanded) setVisibleAndExpanded(true, false);
    else setVisible(false);
  }

  /**
   * Changes candidates area visibility.
   */
  void setVisible(boolean visible) {
    // Keeps the area expanded only if it stays visible and the current state already has it
    // expanded.
    setVisibleAndExpanded(visible, visible && state.isCandidatesAreaExpanded());
  }

  /**
   * Changes both visibility and expanded state of candidates area.
   *
   * @param visible whether the area should be visible when transition is completed.
   * @param expanded whether the area should be expanded when transition is completed.
   */
  void setVisibleAndExpanded(boolean visible, boolean expanded) {
    // Expanded implies visible. Heights must already be computed and positive.
    Checks.checkArgument(visible || !expanded);
    Checks.checkState(collapsedHeight > 0);

    CandidatesState newState;
    if (!visible) {
      newState = CandidatesState.HIDDEN;
    } else if (expanded) {
      newState = CandidatesState.SHOWN_TO_EXPANDED;
    } else if (state == CandidatesState.EXPANDED
        || state == CandidatesState.SHOWN_TO_EXPANDED) {
      // Leaving the expanded state, or an animation toward it, goes through the animated
      // transition back. Otherwise the state jumps straight to SHOWN.
      newState = CandidatesState.EXPANDED_TO_SHOWN;
    } else {
      newState = CandidatesState.SHOWN;
    }
    setState(newState);
  }

  /**
   * Sets the candidates state and updates the views for it.
   */
  public void setState(CandidatesState nextState) {
    Checks.checkArgument(nextState != CandidatesState.UNINITIALIZED);

    CandidatesState oldState = state;
    if (!candidatesArea.isPresent()) {
      // Without a candidates area there is nothing to translate, so animated states collapse to
      // their destination. This happens before the equality check, so repeated requests become
      // no-ops.
      nextState = nextState.getAnimationDestinationState().or(nextState);
    }
    if (oldState == nextState) {
      return;
    }

    // An unchanged state returns before this point, so the delegate and the views are touched only
    // on a real change.
    state = nextState;

    Object[] logs = {oldState, nextState};

    int heightWithoutKeyboard = candidatesAreaHeight;
    // Uses the current expanded flag. With a 120 px candidates area and a 640 px collapsed body,
    // this gives 760.
    int heightWithKeyboard = heightWithoutKeyboard + getCurrentHeight();

    delegate.changeState(
        1024L, nextState.isCandidatesAreaExpanded());
    switch (nextState) {
      case HIDDEN:
        if (candidatesArea.isPresent()) {
          animator.cancel();
          // The animation is cancelled first so that a pending update cannot overwrite the reset
          // translation.
          setTranslation(0);
        }
        bodyView.setVisibility(View.GONE);
        if (viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES) {
          setViewHeight(keyboardView, candidatesAreaHeight);
        }
        break;
      case SHOWN_TO_EXPANDED:
        Checks.checkState(viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
        // Starts from the current translation, so reversing mid-animation continues from where the
        // area is. It then slides down by the area's own height.
        animator.setIntValues(currentTranslation, candidatesAreaHeight);
        animator.setInterpolator(accelerateInterpolator);
        animator.setDuration(300);
        // Only the listener for this target stays attached, so a cancelled earlier transition
        // cannot finish into its own end state.
        animator.removeAllListeners();
        animator.addListener(createAnimatorListener(CandidatesState.SHOWN_TO_EXPANDED));
        animator.start();
        bodyView.setVisibility(View.VISIBLE);
        setViewHeight(bodyView, heightWithKeyboard);
        setViewHeight(keyboardView, heightWithKeyboard);
        break;
      case EXPANDED_TO_SHOWN:
        Checks.checkState(viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
        animator.setIntValues(currentTranslation, 0);
        animator.setInterpolator(decelerateInterpolator);
        animator.setDuration(200);
        animator.removeAllListeners();
        animator.addListener(createAnimatorListener(CandidatesState.EXPANDED_TO_SHOWN));
        animator.start();
        bodyView.setVisibility(View.VISIBLE);
        setViewHeight(bodyView, heightWithKeyboard);
        setViewHeight(keyboardView, heightWithKeyboard);
        break;
      case SHOWN:
        if (candidatesArea.isPresent()) {
          animator.cancel();
          setTranslation(0);
        }
        bodyView.setVisibility(View.VISIBLE);
        if (viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES) {
          // The body excludes the candidates area, and the keyboard view includes it. Floating
          // candidates keep their heights.
          setViewHeight(bodyView, getCurrentHeight());
          setViewHeight(keyboardView, heightWithKeyboard);
        }
        break;
      case EXPANDED:
        Checks.checkState(viewType != KeyboardViewDef.Type.FLOATING_CANDIDATES);
        if (candidatesArea.isPresent()) {
          animator.cancel();
          // Jumps straight to the fully translated position, with no animation.
          setTranslation(heightWithoutKeyboard);
        }
        bodyView.setVisibility(View.VISIBLE);
        setViewHeight(bodyView, heightWithKeyboard);
        setViewHeight(keyboardView, heightWithKeyboard);
        break;
      default: throw new AssertionError(
          "unexpected case: " + nextState);
    }
    // Re-shows the keyboard views when the visibility of the candidates area changes.
    if (oldState == CandidatesState.UNINITIALIZED
        || oldState.isCandidatesAreaVisible() != nextState.isCandidatesAreaVisible()) {
      // The header and this view are re-shown on the first transition and whenever the candidates
      // area changes between visible and hidden.
      delegate.maybeShowKeyboardViewIfKeyboardActivated(KeyboardViewDef.Type.HEADER);
      delegate.maybeShowKeyboardViewIfKeyboardActivated(viewType);
    }
  }

  private Animator.AnimatorListener createAnimatorListener(CandidatesState targetState) {
    return new StateAnimatorListener(this, targetState);
  }

  /** Sets the view height if it differs from the current one. */
  private static void setViewHeight(View view, int newHeight) {
    // Skipping equal heights avoids a needless layout pass, which setLayoutParams would otherwise
    // request.
    if (view.getLayoutParams().height != newHeight) {
      ViewGroup.LayoutParams params = view.getLayoutParams();
      params.height = newHeight;
      view.setLayoutParams(params);
    }
  }

  /**
   * Sets keyboard translation (i.e. the location of candidates area).
   *
   * @param newTranslation vertical translation of the candidates area in pixels.
   */
  public void setTranslation(int newTranslation) {
    currentTranslation = newTranslation;
    // Requires a candidates area. Calling get() on an absent Optional throws
    // IllegalStateException.
    candidatesArea.get().setTranslationY(newTranslation);

    if (bodyView instanceof BottomClipFrameLayout) {
      BottomClipFrameLayout bodyClip = (BottomClipFrameLayout) bodyView;
      // The clip follows the translation. A 640 px body moved by 120 px clips at 760.
      int bottom = getCurrentHeight() + newTranslation;
      if (bodyClip.clipRect.bottom != bottom) {
        bodyClip.clipRect.bottom = bottom;
        bodyClip.invalidate();
      }
    }
  }

  private int getCurrentHeight() {
    return expanded ? expandedHeight : collapsedHeight;
  }
}
