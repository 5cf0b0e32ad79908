package unnamed;

/**
 * One key's meaning: a key code, how its data is taken (decoded by the IME or committed as is) and
 * the data itself (text, a keyboard name, a candidate...).
 */
public final class KeyData {

  /** How the IME takes the key's data. */
  public enum SubtypeKind {
    DECODE,
    COMMIT
  }

  public final int code;
  public final SubtypeKind kind;
  public final Object data;
  public final int cost;

  public KeyData(int code, SubtypeKind kind, Object data) {
    this(code, kind, data, 0);
  }

  public KeyData(int code, SubtypeKind kind, Object data, int cost) {
    this.code = code;
    this.kind = kind;
    this.data = data;
    this.cost = cost;
  }

  @Override
  public String toString() {
    return "KeyData{code=" + code + ", kind=" + kind + ", data=" + data + "}";
  }
}
