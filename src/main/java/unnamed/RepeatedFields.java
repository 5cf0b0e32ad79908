package unnamed;

/** The wire-format helpers under the name one message family calls them. */
public final class RepeatedFields extends WireFormatNano {
  private RepeatedFields() {}
}
