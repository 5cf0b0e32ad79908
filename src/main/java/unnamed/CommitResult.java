package unnamed;

/** Text the engine commits to the field. */
public final class CommitResult {
  public String value;
  /** Bit 2: cursorOffset is set. */
  public int presenceBits;
  /** Cursor position after the commit, in code points from the end of the text. */
  public int cursorOffset;
}
