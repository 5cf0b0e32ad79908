package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

/**
 * The input method's window content: the keyboard area with a holder for the keyboard's view and
 * one for an extension's view, per view type.
 */
public class InputView extends LinearLayout {

  public boolean fullscreenMode;

  public InputView(Context context) {
    super(context);
  }

  public InputView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Returns the holder of the keyboard's view of the type, or null when the layout has none. */
  public KeyboardViewHolder getKeyboardViewHolder(KeyboardViewDef.Type type) {
    switch (type) {
      case HEADER:
        return findViewById(R.id.keyboard_header_view_holder);
      case BODY:
        return findViewById(R.id.keyboard_body_view_holder);
      default:
        return null;
    }
  }

  /** Returns the holder of an extension's view of the type, or null when the layout has none. */
  public KeyboardViewHolder getExtensionViewHolder(KeyboardViewDef.Type type) {
    switch (type) {
      case HEADER:
        return findViewById(R.id.extension_header_view_holder);
      case BODY:
        return findViewById(R.id.extension_body_view_holder);
      default:
        return null;
    }
  }

  /** In fullscreen mode the input view takes the height of its content only. */
  public void setFullscreenMode(boolean fullscreenMode) {
    this.fullscreenMode = fullscreenMode;
    requestLayout();
  }
}
