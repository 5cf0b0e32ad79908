package unnamed;

/**
 * A nested message of ImeSettings whose fields no code of the program reads: every field is kept
 * as read (as an unknown field) and written back unchanged.
 */
public final class CustomKeymapEntry extends ExtendableMessage<CustomKeymapEntry> {
  private static volatile CustomKeymapEntry[] emptyArray;

  public static CustomKeymapEntry[] emptyArray() {
    if (emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (emptyArray == null) {
          emptyArray = new CustomKeymapEntry[0];
        }
      }
    }
    return emptyArray;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof CustomKeymapEntry && messageNanoEquals(this, (CustomKeymapEntry) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }
}
