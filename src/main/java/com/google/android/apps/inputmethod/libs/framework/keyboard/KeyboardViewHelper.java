package com.google.android.apps.inputmethod.libs.framework.keyboard;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;

import unnamed.KeyboardViewCreator;

/** Makes the views of one keyboard view definition, and tells its delegate of each. */
public final class KeyboardViewHelper {
  /** Told of the views made and let go. */
  public interface Delegate {
    void onKeyboardViewCreated(View view);

    void onKeyboardViewDiscarded();
  }

  public final Context context;
  public final Delegate delegate;
  public final KeyboardViewDef keyboardViewDef;
  public final KeyboardViewCreator creator;

  public KeyboardViewHelper(Context context, Delegate delegate, KeyboardViewDef keyboardViewDef,
      KeyboardViewCreator creator) {
    this.context = context;
    this.delegate = delegate;
    this.keyboardViewDef = keyboardViewDef;
    this.creator = creator;
  }

  /** Makes a new view, inflated into the parent's layout params (or none). */
  public View createView(ViewGroup parent) {
    View view = creator.createView(parent);
    delegate.onKeyboardViewCreated(view);
    return view;
  }
}
