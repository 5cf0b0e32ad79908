package unnamed;

/**
 * A nested message whose fields no code of the program reads: every field is kept as read (as an
 * unknown field) and written back unchanged.
 */
public final class CardField extends ExtendableMessage<CardField> implements Cloneable {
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
      return (CardField) copyMessage();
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
  public MergeResult mergeFrom(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }
}
