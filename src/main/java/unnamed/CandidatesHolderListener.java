package unnamed;

/** What a candidates holder asks of its keyboard. */
public interface CandidatesHolderListener {

  /** The holder has room for this many more candidates. */
  void onRequestCandidates(int count);

  /** Whether the holder's candidates fill its first page only (false when it is paged on). */
  void updateCandidatesState(boolean onFirstPage);
}
