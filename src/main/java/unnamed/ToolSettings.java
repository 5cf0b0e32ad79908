package unnamed;

/** The kind of the field being edited: 1 normal, 2 email, 3 URI, 4 phone number. */
public final class ToolSettings {
  /** Bit 8: mode is set. */
  public int presenceBits;
  public int mode;
}
