/*
 * Holds session settings as plain fields plus a presence bitmask. Each setter writes its field,
 * ORs in its bit and returns this for chaining. mergeFrom replays only the other config's set
 * fields through those same setters, so the receiver also gains their presence bits.
 */
package unnamed;

/**
 * The session's settings. Each setter marks its field as set, and {@link #mergeFrom} copies only
 * the set fields, so updates accumulate.
 */
public class SessionConfig {
  /**
   * Bits: 1 useSession, 2 useBackground, 4 enableHistory, 8 autoCommit, 16 emojiEnabled, 32
   * keyboardName, 64 landscape, 128 featureFlags, 256 zeroQuerySuggestion.
   */
  public int presenceBits;
  public boolean useSession;
  public boolean useBackground;
  public boolean enableHistory;
  public boolean autoCommit;
  public int emojiEnabled;
  /**
   * Starts as an empty string rather than null, so reading it before any set gives "".
   */
  public String keyboardName = "";
  public boolean landscape;
  public int featureFlags;
  public boolean zeroQuerySuggestion;

  public final SessionConfig setUseSession(boolean value) {
    useSession = value;
    presenceBits |= 1;
    return this;
  }

  public final SessionConfig setUseBackground(boolean value) {
    useBackground = value;
    presenceBits |= 2;
    return this;
  }

  public final SessionConfig setEnableHistory(boolean value) {
    enableHistory = value;
    presenceBits |= 4;
    return this;
  }

  public final SessionConfig setAutoCommit(boolean value) {
    autoCommit = value;
    presenceBits |= 8;
    return this;
  }

  /** Emoji prediction: 1 on, 0 off. */
  public final SessionConfig setEnabled(int value) {
    // Despite the setter's name, this writes emojiEnabled and marks bit 16.
    emojiEnabled = value;
    presenceBits |= 16;
    return this;
  }

  public final SessionConfig setKeyboardName(String value) {
    keyboardName = value;
    presenceBits |= 32;
    return this;
  }

  public final SessionConfig setLandscape(boolean value) {
    landscape = value;
    presenceBits |= 64;
    return this;
  }

  public final SessionConfig setFeatureFlags(int value) {
    featureFlags = value;
    presenceBits |= 128;
    return this;
  }

  public final SessionConfig setZeroQuerySuggestion(boolean value) {
    zeroQuerySuggestion = value;
    presenceBits |= 256;
    return this;
  }

  /** Ends building; the config is then ready to send. */
  public final SessionConfig finish() {
    // Returns the same object without checks, so calling it does not change the config.
    return this;
  }

  /**
   * Example: this has bits 1 and 8 (useSession true, autoCommit true); other has bit 8 with
   * autoCommit false and bit 32 with keyboardName "x". After the merge, autoCommit is false,
   * keyboardName is "x", useSession is kept, and presenceBits is 1|8|32 = 41.
   */
  public final SessionConfig mergeFrom(SessionConfig other) {
    // A field of other whose bit is clear is skipped even if it holds a non-default value.
    if ((other.presenceBits & 1) != 0) setUseSession(other.useSession);
    if ((other.presenceBits & 2) != 0) setUseBackground(other.useBackground);
    if ((other.presenceBits & 4) != 0) setEnableHistory(other.enableHistory);
    if ((other.presenceBits & 8) != 0) setAutoCommit(other.autoCommit);
    if ((other.presenceBits & 16) != 0) setEnabled(other.emojiEnabled);
    if ((other.presenceBits & 32) != 0) setKeyboardName(other.keyboardName);
    if ((other.presenceBits & 64) != 0) setLandscape(other.landscape);
    if ((other.presenceBits & 128) != 0) setFeatureFlags(other.featureFlags);
    if ((other.presenceBits & 256) != 0) setZeroQuerySuggestion(other.zeroQuerySuggestion);
    return this;
  }
}
