package unnamed;

/** One candidate of a {@link CandidateList}; its id selects it in a session command. */
public final class CandidateWord {
  public String value = "";
  /** Bit 1: id is set. */
  public int presenceBits;
  public int id;
  public CandidateAnnotation annotation;
}
