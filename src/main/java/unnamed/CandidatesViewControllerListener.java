package unnamed;

/** What the TV keyboard's candidates row tells its keyboard. */
public interface CandidatesViewControllerListener {

  void updateCursorPosition(int cursorPosition);

  void sendKeyEvent(ImeKeyEvent keyEvent);

  void selectCandidate(Candidate candidate, boolean highlighted);
}
