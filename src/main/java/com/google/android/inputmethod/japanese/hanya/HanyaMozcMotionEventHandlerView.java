/*
 * Forwards this view's touch events to an optional motion event listener and reports the
 * listener's result as whether the event was consumed.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.common.base.Optional;
import unnamed.Preconditions;

/**
 * This view simply passes MotionEvent into {@code HanyaMozcMotionEventListener}.
 */
public class HanyaMozcMotionEventHandlerView extends View {

  private Optional<HanyaMozcMotionEventListener> listener = Optional.absent();

  public HanyaMozcMotionEventHandlerView(Context context) {
    super(context);
  }

  public HanyaMozcMotionEventHandlerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Sets {@link HanyaMozcMotionEventListener}.
   */
  public void setMotionEventListener(HanyaMozcMotionEventListener listener) {
    Preconditions.checkNotNull(listener);
    this.listener = Optional.of(listener);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {
    if (!listener.isPresent()) {
      // With no listener set, the event is left unconsumed, so the platform passes it on to other
      // handlers.
      return false;
    }
    return listener.get().onTouchEvent(motionEvent);
  }
}
