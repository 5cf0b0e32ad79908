package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.EditorInfoUtils;

/**
 * Base of the keyboards that show the results of a search in place of the keys: it holds the
 * query, lets the subclass set up each of its views once loaded, names the keyboard on its views
 * and announces the title of the results once activated.
 */
public abstract class AbstractSearchResultKeyboard extends Keyboard {
  private String query;
  private final Set<View> viewsSetUp = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

  public String getQuery() {
    return query;
  }

  public void setQuery(String query) {
    this.query = query;
  }

  /** The language of the current input method, or null. */
  public LanguageTag getLanguageTag() {
    IInputMethodEntry entry = delegate == null ? null : delegate.getCurrentInputMethodEntry();
    return entry == null ? null : entry.getLanguageTag();
  }

  public EditorInfo getEditorInfo() {
    return editorInfo;
  }

  /** Sends the key data as a soft key's event. */
  public void sendKeyData(KeyData keyData) {
    delegate.dispatchSoftKeyEvent(Event.obtain(keyData));
  }

  @Override
  public View getActiveKeyboardView(KeyboardViewDef.Type type) {
    View view = super.getActiveKeyboardView(type);
    if (view instanceof SoftKeyboardView && viewsSetUp.add(view)) {
      setUpKeyboardView((SoftKeyboardView) view, keyboardDef.getKeyboardViewDef(type, 0));
    }
    return view;
  }

  /** Called once for each view when it is loaded. */
  protected void setUpKeyboardView(SoftKeyboardView keyboardView, KeyboardViewDef viewDef) {
    keyboardView.setContentDescription(getKeyboardName());
  }

  /** The header and body are loaded before the subclass fills them. */
  @Override
  public void onActivate(EditorInfo editorInfo) {
    getActiveKeyboardView(KeyboardViewDef.Type.HEADER);
    final View body = getActiveKeyboardView(KeyboardViewDef.Type.BODY);
    super.onActivate(editorInfo);
    EditorInfoUtils.packageName = editorInfo == null || editorInfo.packageName == null ? ""
        : editorInfo.packageName;
    if (body != null) {
      body.post(() -> body.announceForAccessibility(getTitle()));
    }
  }

  /** What the results shown are, such as the query they are for. */
  protected abstract String getTitle();

  /** The name of the keyboard. */
  protected abstract String getKeyboardName();
}
