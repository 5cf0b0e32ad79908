/*
 * Holds only an activation flag and no emoji data, and reports itself as always ready and always
 * available. Lifecycle calls only log and switch the flag.
 */
package com.google.android.apps.inputmethod.libs.search.emojisuggestion;

import android.content.Context;
import android.util.Printer;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.search.IEmojiDataExtension;

import java.util.Locale;
import java.util.Map;

import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import unnamed.ModuleDef;
import unnamed.Logger;

public class EmptyEmojiDataExtension implements IEmojiDataExtension {
  private static final String TAG = "EmptyEmojiDataEx";
  public boolean activated;

  @Override
  public final void onCreate(Context appContext, Context hostContext, ModuleDef moduleDef) {
  }

  @Override
  public final boolean onActivate(Locale locale, EditorInfo editorInfo, Map<String, Object> extra,
      ActivationSource inputType) {
    Logger.debug(TAG, "onActivate()");
    activated = true;
    return activated;
  }

  @Override
  public final void onDeactivate() {
    Logger.debug(TAG, "onDeactivate()");
    activated = false;
  }

  @Override
  public final boolean isActive() {
    return activated;
  }

  @Override
  public final boolean isReady() {
    return true;
  }

  @Override
  public final boolean isAvailable() {
    return true;
  }

  @Override
  public final void onUpdateEditorInfo(EditorInfo editorInfo) {
    // Sets the flag directly without going through onActivate, so an editor update activates the
    // extension even if onDeactivate ran last.
    activated = true;
  }

  @Override
  public final void onDestroy() {
    Logger.debug(TAG, "onDestroy()");
  }

  @Override
  public final void dump(Printer indenter, boolean verbose) {
    String simpleName = String.valueOf(getClass().getSimpleName());
    // A newline is printed ahead of the class name, which sets this dump apart from earlier
    // output.
    indenter.println(simpleName.length() != 0 ? "\n" + simpleName : new String("\n"));
    indenter.println("  activated = " + activated);
  }
}
