package unnamed;

/**
 * A nested message whose fields no code of the program reads: every field is kept as read (as an
 * unknown field) and written back unchanged.
 */
public final class Header extends fol<Header> implements Cloneable {
  private static volatile Header[] emptyArray;

  public static Header[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new Header[0];
        }
      }
    }
    return emptyArray;
  }

  public Header copy() {
    try {
      return (Header) d();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof Header && messageNanoEquals(this, (Header) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }

  @Override
  public for_ a(foj input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !a(input, tag)) {
        return this;
      }
    }
  }
}
