package unnamed;

/**
 * A nested message of ImeSettings whose fields no code of the program reads: every field is kept
 * as read (as an unknown field) and written back unchanged.
 */
public final class ExtraSettings extends ExtendableMessage<ExtraSettings> {

  @Override
  public boolean equals(Object o) {
    return o instanceof ExtraSettings && messageNanoEquals(this, (ExtraSettings) o);
  }

  @Override
  public int hashCode() {
    return unknownFieldData == null ? 0 : unknownFieldData.hashCode();
  }
}
