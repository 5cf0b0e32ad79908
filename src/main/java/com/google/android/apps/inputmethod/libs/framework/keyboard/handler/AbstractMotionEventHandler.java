package com.google.android.apps.inputmethod.libs.framework.keyboard.handler;

import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import unnamed.KeyboardActionDelegate;

/**
 * Turns what the user does on a keyboard view (touches, key events) into the keyboard's events,
 * which it sends through the {@link KeyboardActionDelegate}. The view's owner initializes it, hands
 * it the view, the editor and the events, tells it of layouts and destroys it.
 */
public abstract class AbstractMotionEventHandler {

  public abstract void initialize(Context context, KeyboardActionDelegate delegate);

  public abstract void setKeyboardView(SoftKeyboardView keyboardView);

  public abstract void setEditorInfo(EditorInfo editorInfo);

  /** Returns whether the event was handled. */
  public abstract boolean consumeEvent(Event event);

  public abstract void handleMotionEvent(MotionEvent motionEvent);

  public abstract void onLayout(boolean changed, int left, int top, int right, int bottom);

  public abstract void resetFocus();

  public abstract void updateFocus();

  public abstract void clearState();

  public abstract void destroy();
}
