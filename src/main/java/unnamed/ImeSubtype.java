package unnamed;

/**
 * A nested message whose fields no code of the program reads: every field is kept as read (as an
 * unknown field) and written back unchanged.
 */
public final class ImeSubtype extends ExtendableMessage<ImeSubtype> implements Cloneable {
  private static volatile ImeSubtype[] emptyArray;

  public static ImeSubtype[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new ImeSubtype[0];
        }
      }
    }
    return emptyArray;
  }

  public ImeSubtype copy() {
    try {
      return (ImeSubtype) copyMessage();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ImeSubtype && messageNanoEquals(this, (ImeSubtype) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }

  @Override
  public MergeResult mergeFrom(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
