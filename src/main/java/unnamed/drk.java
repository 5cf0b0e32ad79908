package unnamed;

/** The wire-format helpers under the name one message family calls them. */
public final class drk extends WireFormatNano {
  /** EMPTY_INT_ARRAY */
  public static final int[] a = EMPTY_INT_ARRAY;
  /** EMPTY_STRING_ARRAY */
  public static final String[] a_4 = EMPTY_STRING_ARRAY;

  private drk() {}

  /** getRepeatedFieldArrayLength */
  public static int a(CodedInputStream input, int tag) {
    return getRepeatedFieldArrayLength(input, tag);
  }
}
