package unnamed;

/** What a candidate is, for the user. */
public final class CandidateAnnotation {
  /** Bit 4: description is set. */
  public int presenceBits;
  public String description = "";
}
