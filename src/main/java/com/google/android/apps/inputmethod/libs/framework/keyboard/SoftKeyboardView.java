package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.Action;
import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.SoftKeyDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.handler.AbstractMotionEventHandler;

import unnamed.FeatureFlags;
import unnamed.KeyboardActionDelegate;

/**
 * A keyboard view, inflated from a keyboard layout. Its {@link SoftKeyView}s get their keys from a
 * {@link KeyboardViewDef} by view id, and their taps go to the listener.
 */
public class SoftKeyboardView extends LinearLayout {

  /** Receives the actions of the keys. */
  public interface Listener {
    boolean onSoftKey(SoftKeyView keyView, SoftKeyDef softKeyDef, Action action);
  }

  private Listener listener;
  /** The key views of the definition, by id. */
  public final SparseArray<View> viewCache = new SparseArray<>();
  /** Turns key events on this view into key actions: the class the layout's motion_event_handler names, or null. */
  public final AbstractMotionEventHandler motionEventHandler;
  /** While a popup is shown over the keys, they are dimmed. */
  public boolean overlayShown;

  public SoftKeyboardView(Context context) {
    this(context, null);
  }

  public SoftKeyboardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    String handlerClass = attrs == null ? null : attrs.getAttributeValue(null, "motion_event_handler");
    motionEventHandler = handlerClass == null ? null : (AbstractMotionEventHandler)
        FeatureFlags.newInstance(context.getClassLoader(), handlerClass);
    setWillNotDraw(false);
  }

  /** The owner hands the handler its delegate and this view. */
  public void initMotionEventHandler(KeyboardActionDelegate delegate) {
    if (motionEventHandler != null) {
      motionEventHandler.initialize(getContext(), delegate);
      motionEventHandler.setKeyboardView(this);
    }
  }

  /** Offers the event to the handler; returns whether it took it. */
  public boolean consumeEvent(Event event) {
    return motionEventHandler != null && motionEventHandler.consumeEvent(event);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (motionEventHandler != null) {
      motionEventHandler.onLayout(changed, left, top, right, bottom);
    }
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (overlayShown) {
      canvas.drawColor(0x80000000);
    }
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Binds each key of the definition to the key view of its id; the key views it doesn't name
   * (bound by the view's last definition, maybe another keyboard's) are cleared and hidden.
   */
  public void setKeyboardViewDef(KeyboardViewDef viewDef) {
    viewCache.clear();
    clearKeys(this);
    for (int i = 0; i < viewDef.softKeyDefs.size(); i++) {
      View view = findViewById(viewDef.softKeyDefs.keyAt(i));
      viewCache.put(viewDef.softKeyDefs.keyAt(i), view);
      if (view instanceof SoftKeyView) {
        ((SoftKeyView) view).setSoftKeyDef(viewDef.softKeyDefs.valueAt(i));
        view.setVisibility(VISIBLE);
      }
    }
  }

  /** Clears and hides the key views of the layout (those with an id) under the group. */
  private static void clearKeys(ViewGroup group) {
    for (int i = 0; i < group.getChildCount(); i++) {
      View child = group.getChildAt(i);
      if (child instanceof SoftKeyView && child.getId() != NO_ID) {
        ((SoftKeyView) child).setSoftKeyDef(null);
        child.setVisibility(GONE);
      } else if (child instanceof ViewGroup) {
        clearKeys((ViewGroup) child);
      }
    }
  }

  /** Forgets the listener and the pressed state, before the view is handed to another owner. */
  public void reset() {
    listener = null;
    overlayShown = false;
    setPressed(false);
  }

  boolean onSoftKey(SoftKeyView keyView, Action action) {
    return listener != null && listener.onSoftKey(keyView, keyView.softKeyDef, action);
  }
}
