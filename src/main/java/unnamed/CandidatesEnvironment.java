package unnamed;

import unnamed.KeyboardViewSpec.KeyboardViewType;

/**
 * Host callbacks for CandidatesViewController. getHeightRatio scales every height the controller
 * computes.
 */
public interface CandidatesEnvironment {
    void onCandidatesChanged(long flags, boolean expanded);

    void setAlphabet(KeyboardType keyboardType);

    void requestRefresh(KeyboardViewType keyboardViewType);

    float getHeightRatio();
}
