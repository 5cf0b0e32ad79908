package com.google.android.apps.inputmethod.libs.framework.module;

import android.view.inputmethod.EditorInfo;

/** A module that is activated with the input view and may change the editor info it reports. */
public interface IBasicExtension extends IModule {
  boolean isActivated();

  /** Whether the extension is activated again when the input view starts. */
  boolean activateOnStartInputView();

  void onDeactivate();

  void onUpdateEditorInfoFromExtension(EditorInfo editorInfo);
}
