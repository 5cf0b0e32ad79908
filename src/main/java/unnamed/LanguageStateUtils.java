package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;

/** The language states (LANG_*) of the keyboard states, looked up by language tag. */
public final class LanguageStateUtils {

  /** All bits of the registered language states. */
  public static final long LANG_STATES_MASK = KeyboardState.LANG_STATES_MASK;

  private LanguageStateUtils() {}

  /** Returns the state of the tag's language (LANG_EN_GB, else LANG_EN), or 0 when none. */
  public static long getLanguageState(LanguageTag languageTag) {
    return languageTag == null ? 0L
        : KeyboardState.getLanguageState(EmojiCategoryKey.of(languageTag.toString()));
  }
}
