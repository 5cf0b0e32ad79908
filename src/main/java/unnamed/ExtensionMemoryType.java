/*
 * Maps a fully qualified extension class name to one of eleven memory metric constants by exact
 * string comparison, with one class-name constant for each enum value. A name that matches none of
 * them gives null, so callers must check the result before they use it.
 */
package unnamed;

/**
 * Memory metric types of keyboard extensions, looked up by extension class name.
 * The constant names are used as the event names.
 */
public enum ExtensionMemoryType {
  EXT_MEMORY_GIF,
  EXT_MEMORY_EMOJI,
  EXT_MEMORY_NATIVE_CARD,
  EXT_MEMORY_STICKER,
  EXT_MEMORY_BITMOJI,
  EXT_MEMORY_TRANSLATE,
  EXT_MEMORY_CONV2QUERY,
  EXT_MEMORY_DEFAULT_STICKER,
  EXT_MEMORY_DOODLE,
  EXT_MEMORY_EMOJIDATA,
  EXT_MEMORY_FEDERATED_CONV2QUERY,
  ;

  /**
   * Each constant below must hold the exact fully qualified class name, because the lookup uses
   * equals and never tries a prefix or case-insensitive match. A class that is renamed or moved no
   * longer maps to its metric.
   */
  public static final String GIF_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.gif.GifExtensionImpl";
  public static final String EMOJI_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.emoji.EmojiSearchExtension";
  public static final String NATIVE_CARD_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.nativecard.NativeCardExtension";
  public static final String STICKER_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.sticker.StickerExtension";
  public static final String BITMOJI_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.sticker.BitmojiExtension";
  public static final String TRANSLATE_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.translate.TranslateUIExtension";
  public static final String CONV2QUERY_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.sense.ConversationToQueryExtension";
  public static final String DEFAULT_STICKER_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.sticker.DefaultStickerExtension";
  public static final String DOODLE_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.doodle.DoodleExtension";
  public static final String EMOJIDATA_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.emojidata.EmojiDataExtension";
  public static final String FEDERATED_CONV2QUERY_EXTENSION_CLASSNAME =
      "com.google.android.apps.inputmethod.libs.search.federatedc2q.FederatedC2QExtension";

  /**
   * Compares the names in declaration order and returns at the first equal one. All eleven names
   * are distinct, so the order does not change the result. The argument must not be null, because
   * equals is called on it. For example, a name ending in .doodle.DoodleExtension fails the first
   * eight checks and returns EXT_MEMORY_DOODLE on the ninth.
   */
  public static ExtensionMemoryType eventNameOfClass(final String classname) {
    if (classname.equals(GIF_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_GIF;
    } else if (classname.equals(EMOJI_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_EMOJI;
    } else if (classname.equals(NATIVE_CARD_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_NATIVE_CARD;
    } else if (classname.equals(STICKER_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_STICKER;
    } else if (classname.equals(BITMOJI_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_BITMOJI;
    } else if (classname.equals(TRANSLATE_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_TRANSLATE;
    } else if (classname.equals(CONV2QUERY_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_CONV2QUERY;
    } else if (classname.equals(DEFAULT_STICKER_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_DEFAULT_STICKER;
    } else if (classname.equals(DOODLE_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_DOODLE;
    } else if (classname.equals(EMOJIDATA_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_EMOJIDATA;
    } else if (classname.equals(FEDERATED_CONV2QUERY_EXTENSION_CLASSNAME)) {
      return EXT_MEMORY_FEDERATED_CONV2QUERY;
    } else {
      // Any other name has no memory metric, including one that differs only in case or package.
      // The metrics handler logs such names at debug level and skips them.
      return null;
    }
  }
}
