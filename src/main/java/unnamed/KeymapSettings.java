package unnamed;

/**
 * Keymap part of ImeSettings (its field 1). Field 1 is {@code enabled}, the switch for the ten-key
 * special keys; other fields are kept as read.
 */
public final class KeymapSettings extends ExtendableMessage<KeymapSettings> {
  public int presenceBits = 0;
  public boolean enabled = false;

  /** Sets the presence bit along with the value, so writeTo emits it. Returns this for chaining. */
  public KeymapSettings setEnabled(boolean value) {
    this.enabled = value;
    this.presenceBits |= 0x1;
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof KeymapSettings)) {
      return false;
    }
    KeymapSettings other = (KeymapSettings) o;
    return (presenceBits & 0x1) == (other.presenceBits & 0x1) && enabled == other.enabled
        && (unknownFieldData == null || unknownFieldData.isEmpty()
            ? other.unknownFieldData == null || other.unknownFieldData.isEmpty()
            : unknownFieldData.equals(other.unknownFieldData));
  }

  @Override
  public int hashCode() {
    int result = 31 * (527 + getClass().getName().hashCode()) + (enabled ? 1231 : 1237);
    boolean noUnknown = unknownFieldData == null || unknownFieldData.isEmpty();
    return 31 * result + (noUnknown ? 0 : unknownFieldData.hashCode());
  }

  @Override
  public void writeTo(CodedOutputStream output) {
    if ((presenceBits & 0x1) != 0) {
      output.writeBool(1, enabled);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    int size = super.computeSerializedSize();
    if ((presenceBits & 0x1) != 0) {
      size += CodedOutputStream.computeBoolSize(1, enabled);
    }
    return size;
  }

  @Override
  public MergeResult mergeFrom(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 8:
          enabled = input.readBool();
          presenceBits |= 0x1;
          break;
        default:
          if (!storeUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }
}
