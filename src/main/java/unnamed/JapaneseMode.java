package unnamed;

import android.content.res.Configuration;

/**
 * The input modes of the Japanese keyboards: what the engine gets for each layout (the keyboard
 * name, the composition mode) and how the input method treats it.
 */
public enum JapaneseMode {
  TWELVE_KEY_TOGGLE_KANA(1, true, false),
  TWELVE_KEY_TOGGLE_FLICK_KANA(1, true, false),
  TWELVE_KEY_FLICK_KANA(1, true, false),
  TWELVE_KEY_FLICK_ALPHABET(4, false, false),
  TWELVE_KEY_TOGGLE_FLICK_ALPHABET(4, false, false),
  QWERTY_ALPHABET(4, false, false),
  /** Symbols and numbers: their keys are committed as typed, after the composition is submitted. */
  SYMBOL_NUMBER(4, false, false),
  HARDWARE_QWERTY_KANA(1, true, true),
  /**
   * Emoticons are committed as they are, without the engine: the emoticon keyboard counts each
   * emoticon key it is handed as shared, and a key the engine handled is handed to it again.
   */
  EMOTICON(4, false, false);

  /** Composition mode sent with session command 5: 1 hiragana, 4 half-width ASCII. */
  private final int compositionMode;
  private final boolean kana;
  private final boolean hardwareKeyboard;

  JapaneseMode(int compositionMode, boolean kana, boolean hardwareKeyboard) {
    this.compositionMode = compositionMode;
    this.kana = kana;
    this.hardwareKeyboard = hardwareKeyboard;
  }

  /** Other modes' commit keys go through the engine, which submits the composition first. */
  public boolean isBypassConversionEngine() {
    return this == EMOTICON;
  }

  /** Suggestions before any input are offered in kana modes only. */
  public boolean supportsZeroQuerySuggestion() {
    return kana;
  }

  public int getCompositionMode() {
    return compositionMode;
  }

  public boolean isHardwareKeyboard() {
    return hardwareKeyboard;
  }

  /** The session config for this mode: its keyboard, the feature flags and zero query. */
  public SessionConfig getRequest(Configuration configuration, int flags, boolean zeroQuery) {
    SessionConfig request = new SessionConfig();
    request.setKeyboardName(name());
    request.setLandscape(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE);
    request.setFeatureFlags(flags);
    request.setZeroQuerySuggestion(zeroQuery);
    return request;
  }
}
