package unnamed;

/**
 * A nested message whose fields no code of the program reads: every field is kept as read (as an
 * unknown field) and written back unchanged.
 */
public final class CardField extends fol<CardField> implements Cloneable {
  private static volatile CardField[] emptyArray;

  public static CardField[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new CardField[0];
        }
      }
    }
    return emptyArray;
  }

  public CardField copy() {
    try {
      return (CardField) d();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CardField && messageNanoEquals(this, (CardField) o);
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
