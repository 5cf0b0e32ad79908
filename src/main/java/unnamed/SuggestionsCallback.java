/*
 * Receives the candidate list produced by a suggestion lookup.
 */
package unnamed;

import java.util.List;

public interface SuggestionsCallback {
	void onSuggestionsReady(List<Candidate> candidates);
}
