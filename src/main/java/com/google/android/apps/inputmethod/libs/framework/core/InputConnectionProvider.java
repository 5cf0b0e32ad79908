package com.google.android.apps.inputmethod.libs.framework.core;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import unnamed.InputConnectionHelper;

/** Gives the connection to the editor that input goes to, and reports its selection changes. */
public interface InputConnectionProvider {

  InputConnection getCurrentInputConnection();

  EditorInfo getCurrentInputEditorInfo();

  /** The helper told of the editor's selection updates; null for none. */
  void setUpdateSelectionCallback(InputConnectionHelper callback);
}
