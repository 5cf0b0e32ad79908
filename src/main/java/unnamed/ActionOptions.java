package unnamed;

/**
 * The options of an urgent-signal action (Action's options field), which no code of the program
 * reads.
 * Its fields are kept as read (as unknown fields) and written back unchanged.
 */
public final class ActionOptions extends ExtendableMessageNano<ActionOptions> implements Cloneable {

  @Override
  public ActionOptions copy() {
    try {
      return super.copy();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ActionOptions && messageNanoEquals(this, (ActionOptions) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }
}
