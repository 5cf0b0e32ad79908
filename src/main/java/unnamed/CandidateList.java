package unnamed;

/** The candidates of the engine. Category 0 is a conversion, 1 a suggestion. */
public final class CandidateList {
  public CandidateWord[] candidates = new CandidateWord[0];
  /** Bit 1 focusedIndex, bit 2 category. */
  public int presenceBits;
  public int focusedIndex;
  public int category;

  public final boolean hasFocusedIndex() {
    return (presenceBits & 1) != 0;
  }

  /** Whether a candidate is focused, that is, the user is converting. */
  public final boolean hasSelection() {
    return hasFocusedIndex();
  }
}
