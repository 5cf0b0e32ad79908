/*
 * Holds a name and one value in a tagged layout: type says which of the five value fields is
 * meaningful, and the others hold zero, false or null. Each public constructor sets type for its
 * value. Each accessor checks it first and throws IllegalArgumentException on a mismatch, so
 * reading a long flag as a boolean fails instead of returning false.
 */
package unnamed;

/**
 * One experiment flag: its name and a value of one of five types (1 long, 2 boolean, 3 double,
 * 4 string, 5 bytes).
 */
public final class ExperimentFlag {
  public static final int LONG = 1;
  public static final int BOOLEAN = 2;
  public static final int DOUBLE = 3;
  public static final int STRING = 4;
  public static final int BYTES = 5;

  public final String name;
  public final int type;
  private final long longValue;
  private final boolean booleanValue;
  private final double doubleValue;
  private final String stringValue;
  private final byte[] bytesValue;

  private ExperimentFlag(String name, int type, long l, boolean b, double d, String s, byte[] bytes) {
    this.name = name;
    this.type = type;
    this.longValue = l;
    this.booleanValue = b;
    this.doubleValue = d;
    this.stringValue = s;
    this.bytesValue = bytes;
  }

  public ExperimentFlag(String name, long value) {
    this(name, LONG, value, false, 0, null, null);
  }

  public ExperimentFlag(String name, boolean value) {
    this(name, BOOLEAN, 0, value, 0, null, null);
  }

  public ExperimentFlag(String name, double value) {
    this(name, DOUBLE, 0, false, value, null, null);
  }

  public ExperimentFlag(String name, String value) {
    this(name, STRING, 0, false, 0, value, null);
  }

  /**
   * The array is kept as given, not copied, and bytesValue returns that same array.
   */
  public ExperimentFlag(String name, byte[] value) {
    this(name, BYTES, 0, false, 0, null, value);
  }

  public long longValue() {
    check(LONG);
    return longValue;
  }

  public boolean booleanValue() {
    check(BOOLEAN);
    return booleanValue;
  }

  public double doubleValue() {
    check(DOUBLE);
    return doubleValue;
  }

  public String stringValue() {
    check(STRING);
    return stringValue;
  }

  public byte[] bytesValue() {
    check(BYTES);
    return bytesValue;
  }

  private void check(int expected) {
    if (type != expected) {
      // For example, a boolean flag x read as a long gives "Flag x has type 2, not 1".
      throw new IllegalArgumentException("Flag " + name + " has type " + type + ", not " + expected);
    }
  }

  @Override
  public String toString() {
    switch (type) {
      case LONG: return name + "=" + longValue;
      case BOOLEAN: return name + "=" + booleanValue;
      case DOUBLE: return name + "=" + doubleValue;
      case STRING: return name + "=" + stringValue;
      // Covers BYTES and prints only the length, e.g. "name=3 bytes" for a 3-byte value, or 0 for
      // a null array.
      default: return name + "=" + (bytesValue == null ? 0 : bytesValue.length) + " bytes";
    }
  }
}
