package unnamed;

/** The wire-format helpers under the name one message family calls them. */
public final class ArrayUtil2 extends WireFormatNano {
  private ArrayUtil2() {}
}
