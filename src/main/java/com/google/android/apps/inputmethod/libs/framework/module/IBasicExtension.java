package com.google.android.apps.inputmethod.libs.framework.module;

import android.view.inputmethod.EditorInfo;

import java.util.Locale;
import java.util.Map;

/** A module that is activated with the input view and may change the editor info it reports. */
public interface IBasicExtension extends IModule {
  boolean isActivated();

  /** Whether the extension is activated again when the input view starts. */
  boolean activateOnStartInputView();

  /** Activates the extension for the editor, with the arguments it was opened with; returns whether it is active. */
  boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> arguments,
      ExtensionManager.ActivationSource source);

  void onDeactivate();

  void onUpdateEditorInfoFromExtension(EditorInfo editorInfo);
}
