package unnamed;

/** An enabled input method entry: its language and its layout variant (null when it has none). */
public class InputMethodEntry {
  private final EmojiCategoryKey languageTag;
  private final String variant;

  public InputMethodEntry(EmojiCategoryKey languageTag, String variant) {
    this.languageTag = languageTag;
    this.variant = variant;
  }

  public EmojiCategoryKey getLanguageTag() {
    return languageTag;
  }

  public String getVariant() {
    return variant;
  }

  /** The entry's id: its language tag, which the entries of one language share. */
  public EmojiCategoryKey getId() {
    return languageTag;
  }
}
