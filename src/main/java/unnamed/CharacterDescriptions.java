package unnamed;

import android.content.Context;
import android.util.SparseArray;

/**
 * Spoken descriptions of single characters, by code point, which candidates carry when the user
 * asks for characters to be described. None are loaded until a description table is set.
 */
public final class CharacterDescriptions {
  /** Whether candidates describe their characters. */
  public static final class Settings {
    public boolean describeCharacters;
  }

  private static CharacterDescriptions instance;

  public final Settings settings = new Settings();
  /** Description by code point; null while none are loaded. */
  public SparseArray<String> descriptions;

  private CharacterDescriptions() {}

  public static synchronized CharacterDescriptions getInstance(Context context) {
    if (instance == null) {
      instance = new CharacterDescriptions();
    }
    return instance;
  }
}
