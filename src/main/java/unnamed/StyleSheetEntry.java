package unnamed;

/**
 * An entry of a style sheet (StyleSheet field 2), which no code of the program reads.
 * Its fields are kept as read (as unknown fields) and written back unchanged.
 */
public final class StyleSheetEntry extends ExtendableProtoMessage<StyleSheetEntry>
    implements Cloneable {
  private static volatile StyleSheetEntry[] emptyArray;

  public static StyleSheetEntry[] getSharedEntries() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new StyleSheetEntry[0];
        }
      }
    }
    return emptyArray;
  }

  @Override
  public StyleSheetEntry copy() {
    try {
      return super.copy();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof StyleSheetEntry && messageNanoEquals(this, (StyleSheetEntry) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }
}
