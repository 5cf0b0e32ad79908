/*
 * Emoji search extension with a hidden header and its own key routing: a delete key is refused
 * when there is no search text, and key code -10027 is passed to the delegate when the base class
 * does not take it.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import com.google.android.apps.inputmethod.libs.search.emoji.EmojiSearchExtension;

import unnamed.ImeIdGroups;
import unnamed.ImeKeyEvent;
import unnamed.KeyData;
import unnamed.IdGroups;

public class JapaneseEmojiSearchExtension extends EmojiSearchExtension
{
  @Override
  protected final IdGroups createController()
  {
    return new ImeIdGroups();
  }

  @Override
  public final int getTitleResId()
  {
    return 2131689808;
  }

  @Override
  protected final boolean isHeaderVisible()
  {
    return false;
  }

  @Override
  public final boolean onKey(ImeKeyEvent paramKeyEvent2)
  {
    KeyData localKeyData = paramKeyEvent2.getKeyData();
    boolean bool1 = true;
    // 67 is Android's KEYCODE_DEL
    if ((localKeyData.code == 67) && ((this.searchField == null) || (!this.searchField.hasText())))
    {
      // A delete with no field or an empty field is reported as unhandled and never reaches the
      // base class.
      bool1 = false;
    }
    else
    {
      boolean bool2 = super.onKey(paramKeyEvent2);
      // When super returns false for code -10027, the key data goes to the delegate and true is
      // returned; any other code returns super's result.
      if ((!bool2) && (localKeyData.code == -10027))
        getDelegate().handleKeyData(localKeyData);
      else
        bool1 = bool2;
    }
    return bool1;
  }
}
