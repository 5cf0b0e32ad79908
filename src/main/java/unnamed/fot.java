package unnamed;

/** The wire-format helpers under the name one message family calls them. */
public final class fot extends WireFormatNano {
  /** EMPTY_INT_ARRAY */
  public static final int[] a = EMPTY_INT_ARRAY;
  /** EMPTY_STRING_ARRAY */
  public static final String[] d = EMPTY_STRING_ARRAY;

  private fot() {}

  /** getRepeatedFieldArrayLength */
  public static int a(CodedInputStream input, int tag) {
    return getRepeatedFieldArrayLength(input, tag);
  }
}
