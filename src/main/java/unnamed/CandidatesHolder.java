package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;

import java.util.List;

/** A view that lays out a list of candidates, one of them possibly selected. */
public interface CandidatesHolder {

  void setKeyboardConfig(KeyboardDef keyboardDef);

  void setImeConfig(ImeDef imeDef);

  void setListener(CandidatesHolderListener listener);

  /** How many candidates fill the holder. */
  int getRequestSize();

  void clear();

  void addCandidates(List<Candidate> candidates);

  /** Selects the candidate; false when the holder doesn't hold it. */
  boolean selectCandidate(Candidate candidate);

  void setSelectionEnabled(boolean enabled);

  /** The index of the selected candidate, or -1. */
  int getSelectedIndex();

  int getCandidateCount();
}
