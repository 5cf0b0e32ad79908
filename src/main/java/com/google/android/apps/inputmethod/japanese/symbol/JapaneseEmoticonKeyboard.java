/*
 * Emoticon keyboard that lazily builds one controller and reuses it on every activation. Each
 * activation applies that controller's visibility to the body view and saves the emoticon
 * extension as the last active tab. Events with code -10027 are logged as shared emoticons before
 * normal handling.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import android.view.inputmethod.EditorInfo;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.PageableNonPrimeRecentSubCategoryKeyboard;
import com.google.android.apps.inputmethod.libs.search.IEmoticonExtension;

import unnamed.ImeIdGroups;
import unnamed.ImeKeyEvent;
import unnamed.KeyData;
import unnamed.PreferenceStore;
import unnamed.IdGroups;
import unnamed.EmojiEventType;
import unnamed.Logger;

public class JapaneseEmoticonKeyboard extends PageableNonPrimeRecentSubCategoryKeyboard
{
  public IdGroups emoticonController;

  @Override
  public final void onActivate(EditorInfo paramEditorInfo, Object paramObject)
  {
    super.onActivate(paramEditorInfo, paramObject);
    // Created once and then reused, so later activations only reapply visibility.
    if (this.emoticonController == null)
      this.emoticonController = new ImeIdGroups();
    // Runs on every activation because the active body view may differ each time.
    this.emoticonController.applyVisibility(getActiveKeyboardView(KeyboardViewDef.Type.BODY));
    PreferenceStore.getInstance(this.context).putString("PREF_LAST_ACTIVE_TAB", IEmoticonExtension.class.getName());
  }

  @Override
  public final boolean consumeEvent(ImeKeyEvent paramKeyEvent2)
  {
    KeyData localKeyData = paramKeyEvent2.getKeyData();
    // A null KeyData skips the logging block entirely.
    if ((localKeyData != null) && (localKeyData.code == -10027))
    {
      // Only String payloads can be logged; any other payload type produces a warning instead.
      if ((localKeyData.data instanceof String))
        this.delegate.getMetricsLogger().logEvent(EmojiEventType.EMOTICON_SHARED, localKeyData.data);
      else
        Logger.warn("JaEmoticonKeyboard", "KeyData with code CustomizedKeycode.SHORT_TEXT is not a string");
    }
    // Logging never consumes the event, so super still decides the result in every case.
    return super.consumeEvent(paramKeyEvent2);
  }
}
