package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A kind of keyboard, named in lower case. There is one instance per name, so kinds compare with
 * ==.
 */
public final class KeyEventKind {

  private static final Map<String, KeyEventKind> kindsByName = new HashMap<>();

  public static final KeyEventKind PRIMARY = of("prime");
  public static final KeyEventKind DEFAULT = of("alphabet");
  public static final KeyEventKind DIGIT = of("digit");
  public static final KeyEventKind SYMBOL = of("symbol");
  public static final KeyEventKind EMOJI = of("emoji");
  public static final KeyEventKind EMOTICON = of("emoticon");
  public static final KeyEventKind BROWSING = of("emoji_browsing");
  public static final KeyEventKind SHOW = of("show");
  /** The kind a tap of left Alt switches to: the prime keyboard. */
  public static final KeyEventKind LEFT_ALT = PRIMARY;
  /** The kind a tap of right Alt (hankaku) switches to: the QWERTY alphabet keyboard. */
  public static final KeyEventKind RIGHT_ALT = of("alphabet_qwerty");
  public static final KeyEventKind KIND_1 = PRIMARY;
  public static final KeyEventKind KIND_2 = SYMBOL;
  public static final KeyEventKind KIND_3 = DIGIT;
  public static final KeyEventKind KIND_4 = EMOJI;
  public static final KeyEventKind KIND_5 = EMOTICON;
  /** The Japanese IME's prime keyboard: kana input. */
  public static final KeyEventKind JAPANESE = PRIMARY;
  public static final KeyEventKind NUMBER = DIGIT;
  public static final KeyEventKind EMAIL = of("email");
  public static final KeyEventKind URL = of("url");

  /** Returns the kind of the given name, registering it when new; null for a null or empty name. */
  public static synchronized KeyEventKind of(String name) {
    if (name == null || name.isEmpty()) {
      return null;
    }
    String key = name.toLowerCase(Locale.ENGLISH);
    KeyEventKind kind = kindsByName.get(key);
    if (kind == null) {
      kind = new KeyEventKind(key);
      kindsByName.put(key, kind);
    }
    return kind;
  }

  /** The kind of the framework's keyboard type of the same name; null for null. */
  public static KeyEventKind of(KeyboardType type) {
    return type == null ? null : of(type.name);
  }

  public static KeyEventKind forName(String name) {
    return of(name);
  }

  public final String id;

  private KeyEventKind(String id) {
    this.id = id;
  }

  @Override
  public String toString() {
    return id;
  }
}
