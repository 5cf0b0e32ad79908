package com.google.android.apps.inputmethod.libs.search.emoji;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager.ActivationSource;
import com.google.android.apps.inputmethod.libs.framework.module.ModuleDef;
import com.google.android.apps.inputmethod.libs.search.AbstractSearchExtension;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;

import java.util.Locale;

import unnamed.CorpusType;
import unnamed.EmojiSearchRegistry;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.SearchModel;

/**
 * The emoji tab: registers as it opens, switches to the emoji result keyboard and is recorded as
 * the last active tab. Its search field holds the query typed on the tab.
 */
public class EmojiSearchExtension extends AbstractSearchExtension implements IEmojiSearchExtension {
  /**
   * Whether the search keyboard sends its query as it changes; when not, the emoji come as
   * suggestions for the word the input method composes in its box.
   */
  public static boolean sendQueryOnTextChange = false;

  public SearchModel searchField;

  /** The name of the keyboard type that shows the emoji. */
  public static String getResultKeyboardId() {
    return "emoji_search_result";
  }

  @Override
  public synchronized void onCreate(Context context, Context uiContext, ModuleDef moduleDef) {
    super.onCreate(context, uiContext, moduleDef);
    searchField = new SearchModel(context, "", Locale.getDefault());
  }

  @Override
  protected SearchModel getSearchModel() {
    return searchField;
  }

  /** The id the emoji keyboards know the tab by. */
  public int getResourceId() {
    return getTabId();
  }

  /**
   * An emoji picked on the search keyboard (COMMIT_TEXT_TO_APP, -10071) goes into the app's editor,
   * not the query box; the keyboard then records it. The drawing keyboard commits its own.
   */
  @Override
  public boolean consumeEvent(Event event) {
    com.google.android.apps.inputmethod.libs.framework.core.KeyData keyData = event.getKeyData();
    if (keyData != null && keyData.code == -10071 && keyData.data != null && delegate != null
        && !(keyboard instanceof EmojiHandwritingKeyboard)) {
      delegate.commitTextToApp((CharSequence) keyData.data);
    }
    return super.consumeEvent(event);
  }

  /** Whether the tab shows its header above the keyboard. */
  protected boolean isHeaderVisible() {
    return true;
  }

  @Override
  public void onOpen(ActivationSource source) {
    EmojiSearchRegistry.register(getTitleResId(), CorpusType.ART_CORPUS, source,
        IEmojiSearchExtension.class.getName(), this);
  }

  @Override
  public void onActivate(ActivationSource source) {
    super.onActivate(source);
    getDelegate().sendKeyEvent(ImeKeyEvent.fromKeyData(new KeyData(-10030, null, getResultKeyboardId())));
    if (preferences != null) {
      preferences.putString("PREF_LAST_ACTIVE_TAB", IEmojiSearchExtension.class.getName());
    }
  }
}
