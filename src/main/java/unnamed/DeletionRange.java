package unnamed;

/** Text around the cursor the engine asks to delete: offset (at most 0) and length. */
public final class DeletionRange {
  public int offset;
  public int length;

  @Override
  public String toString() {
    return "DeletionRange{offset=" + offset + ", length=" + length + "}";
  }
}
