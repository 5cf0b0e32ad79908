package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.module.IEmojiSuggestionExtension;

/** Sends the emoji prediction request to the backend. */
public final class EmojiSuggestionHook {

  public Context context;
  public ImeListener listener;
  public boolean enabled;

  public EmojiSuggestionHook(Context context, ImeListener listener) {
    this.context = context;
    this.listener = listener;
    // Sets the listener to emoji prediction module at bootstrap.
    IEmojiSuggestionExtension emoji =
        ModuleManager.getInstance(context).getModule(IEmojiSuggestionExtension.class);
    // The module may be absent. In that case no delegate is set and nothing else happens.
    if (emoji != null) {
      emoji.setImeDelegate(this.listener);
    }
  }
}
