package com.google.android.apps.inputmethod.libs.framework.core;

/**
 * One key's meaning: a key code, how its data is taken (decoded by the IME or committed as is) and
 * the data itself (text, a keyboard name, a candidate...).
 */
public final class KeyData {

  /** How the IME takes the key's data. */
  public enum Type {
    DECODE,
    COMMIT
  }

  public final int code;
  public final Type type;
  public final Object data;

  public KeyData(int code, Type type, Object data) {
    this.code = code;
    this.type = type;
    this.data = data;
  }

  @Override
  public String toString() {
    return "KeyData{code=" + code + ", type=" + type + ", data=" + data + "}";
  }
}
