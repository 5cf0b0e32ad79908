/*
 * Root frame layout that connects a view model to its inflated child views. After inflation it
 * records five children for group invalidation. setModelManager then gives the pointer view its
 * pointer model and each of the four grid views the grid model for its panel type; in debug builds
 * it also gives the motion event view its listener. The model's size follows this view's size,
 * both when the model is set and on each layout that changes bounds. Configuration changes are
 * forwarded to the model once it exists.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.inputmethod.japanese.MozcUtil;
import com.google.android.inputmethod.japanese.R;
import com.google.common.base.Optional;
import unnamed.Preconditions;

import java.util.Arrays;
import java.util.List;

/**
 * {@code HanyaMozcView} is the root view that holds the voice, candidate, keyboard, action and
 * pointer views.
 */
public class HanyaMozcView extends FrameLayout {

  private Optional<HanyaMozcViewModel> modelManager = Optional.absent();
  /**
   * Filled in onFinishInflate with the voice, candidate, keyboard, action and pointer views, in
   * that order.
   */
  private Optional<List<View>> childViews = Optional.absent();

  public HanyaMozcView(Context context) {
    super(context);
  }

  public HanyaMozcView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    childViews = Optional.of(Arrays.asList(new View[] {
        findViewById(R.id.hanya_voice_view),
        findViewById(R.id.hanya_candidate_view),
        findViewById(R.id.hanya_keyboard_view),
        findViewById(R.id.hanya_action_view),
        findViewById(R.id.hanya_pointer_view)}));
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // Skipping unchanged layouts avoids redundant resizes, and the presence check keeps
    // updateModelSize from reading an absent model.
    if (!changed || !modelManager.isPresent()) {
      return;
    }
    updateModelSize();
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    // Configuration changes that arrive before a model is set are dropped.
    if (modelManager.isPresent()) {
      modelManager.get().onConfigurationChanged();
    }
  }

  /**
   * Sets {@link HanyaMozcViewModel} and update model.
   * Before calling this, inflating 'hanya_mozc_view.xml' should be finished.
   */
  public void setModelManager(HanyaMozcViewModel modelManager) {
    // A view without children has not been inflated from the layout, and the lookups below would
    // fail.
    if (getChildCount() == 0) {
      throw new IllegalStateException(
          "It is necessary to inflate hanya_mozc_view.xml");
    }

    // Stored before the size update at the end of this method, which reads this field.
    this.modelManager = Optional.of(Preconditions.checkNotNull(modelManager));

    getPointerView().setModel(modelManager.getPointerModel());

    HanyaMozcFocusableGridView voiceView =
        findFocusableGridView(R.id.hanya_voice_view);
    HanyaMozcFocusableGridView candidateView =
        findFocusableGridView(R.id.hanya_candidate_view);
    HanyaMozcFocusableGridView keyboardView =
        findFocusableGridView(R.id.hanya_keyboard_view);
    HanyaMozcFocusableGridView actionView =
        findFocusableGridView(R.id.hanya_action_view);

    voiceView.setModel(modelManager.getGridModel(HanyaMozcPanelType.VOICE));
    candidateView.setModel(modelManager.getGridModel(HanyaMozcPanelType.CANDIDATE));
    keyboardView.setModel(modelManager.getGridModel(HanyaMozcPanelType.KEYBOARD));
    actionView.setModel(modelManager.getGridModel(HanyaMozcPanelType.ACTION));

    // Only debug builds give the motion event view a listener; otherwise it keeps none and leaves
    // touches unconsumed.
    if (MozcUtil.isDebug(this.getContext())) {
      HanyaMozcMotionEventHandlerView motionEventHandlerView =
          HanyaMozcMotionEventHandlerView.class.cast(
              findViewById(R.id.hanya_motion_event_handler_view));
      motionEventHandlerView.setMotionEventListener(modelManager.getMotionEventListener());
    }

    updateModelSize();
    invalidate();
  }

  private void updateModelSize() {
    // Callers must ensure the model is present, because get() on an absent Optional throws.
    this.modelManager.get().setSize(getWidth(), getHeight());
  }

  private HanyaMozcPointerView getPointerView() {
    // A missing view fails the null check first; a view of another type makes the cast throw
    // ClassCastException.
    return HanyaMozcPointerView.class.cast(
        Preconditions.checkNotNull(findViewById(R.id.hanya_pointer_view)));
  }

  private HanyaMozcFocusableGridView findFocusableGridView(int id) {
    return HanyaMozcFocusableGridView.class.cast(
        Preconditions.checkNotNull(findViewById(id)));
  }

  /**
   * Invalidates this view and its child views.
   */
  // Package private.
  final void invalidateViews() {
    invalidate();
    // The children are redrawn only after onFinishInflate has recorded them.
    if (childViews.isPresent()) {
      for (View childView : childViews.get()) {
        childView.invalidate();
      }
    }
  }
}
