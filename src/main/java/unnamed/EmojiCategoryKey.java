/*
 * Wraps one LanguageTag, parsed from a string or taken from a Locale; equality, hash code and text
 * all come from that tag, so keys made either way compare by tag alone.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;

import java.util.Locale;

/** Names an input method entry, or a set of them, by its language tag. */
public final class EmojiCategoryKey {

  private final LanguageTag languageTag;

  /**
   * Private, so every key comes through the factory methods.
   */
  private EmojiCategoryKey(LanguageTag languageTag) {
    this.languageTag = languageTag;
  }

  public static EmojiCategoryKey of(String tag) {
    return new EmojiCategoryKey(LanguageTag.parse(tag));
  }

  /**
   * Same as of.
   */
  public static EmojiCategoryKey parse(String tag) {
    return of(tag);
  }

  public static EmojiCategoryKey forLocale(Locale locale) {
    return new EmojiCategoryKey(LanguageTag.fromLocale(locale));
  }

  public LanguageTag getLanguageTag() {
    return languageTag;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof EmojiCategoryKey && languageTag.equals(((EmojiCategoryKey) o).languageTag);
  }

  @Override
  public int hashCode() {
    return languageTag.hashCode();
  }

  @Override
  public String toString() {
    return languageTag.toString();
  }
}
