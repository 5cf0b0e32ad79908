/*
 * Declares the calls a candidate session offers for resetting, finishing, iterating and advancing
 * candidates.
 */
package unnamed;

import java.util.Iterator;

public interface CandidateSession {
    void reset();
    void finish();
    boolean isEmpty();
    Iterator<Candidate> candidates();
    boolean hasCandidates();
    void advance();
    boolean isActive();
}
