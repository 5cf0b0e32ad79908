package unnamed;

/** The engine's answer to an {@link Input}. */
public final class MozcOutput {
  public long sessionId;
  /** Bit 4: consumed is set. */
  public int presenceBits;
  public boolean consumed;
  public CommitResult result;
  public Preedit preedit;
  public DeletionRange deletionRange;
  public CandidateList candidateList;
  public ReloadStatus reloadStatus;
  public ConversionResult conversionResult;

  public final MozcOutput setConsumed(boolean consumed) {
    this.consumed = consumed;
    presenceBits |= 4;
    return this;
  }
}
