package unnamed;

/** Reading helpers for parceled and wire values. */
public final class ParcelReader {
  private ParcelReader() {}

  /** Returns the enum value read for a state field; a negative value is no state. */
  public static int checkState(int value) {
    if (value < 0) {
      throw new IllegalArgumentException(value + " is not a valid enum State");
    }
    return value;
  }
}
