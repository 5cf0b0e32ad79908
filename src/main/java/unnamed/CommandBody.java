package unnamed;

/**
 * A session command. {@link #commandId}: 2 submit before a key goes to the app, 5 composition
 * mode, 7 select a candidate, 10 reset, 11 move the cursor, 12 field type, 13 usage value, 14 key
 * -10045, 15 expand the suggestions.
 */
public final class CommandBody {
  public int commandId;
  /** Bit 1 candidateIndex, bit 2 compositionMode, bit 4 value, bit 8 position. */
  public int presenceBits;
  public int candidateIndex;
  public int compositionMode;
  public int position;
  public int value;

  public final CommandBody setValue(int value) {
    this.value = value;
    presenceBits |= 4;
    return this;
  }
}
