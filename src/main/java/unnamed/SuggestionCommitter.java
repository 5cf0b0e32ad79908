/*
 * Holds the text composer and candidate converter built for one connection, and reports committed
 * candidates to the event bus. commitCandidate works out which candidate was chosen. It posts
 * COMMIT_SUGGESTION with that candidate's index, or COMMIT_TEXT when no index can be found.
 */
package unnamed;

import android.content.Context;

/**
 * Provides common logics of committing suggestions (candidates)
 */
public final class SuggestionCommitter {
  public final TextComposer composer;
  public final CandidateConverter candidateConverter;
  public final EventBus service;

  public final boolean suggestionsEnabled;
  public boolean isComposing;

  /** Creates the suggestion handler. */
  public SuggestionCommitter(
      Context context,
      EventBus service,
      ImeListener connection,
      boolean showDescription,
      boolean suggestionsEnabled) {
    this.service = service;
    this.composer = new TextComposer(connection);
    this.candidateConverter = new CandidateConverter(context, connection, showDescription);
    this.suggestionsEnabled = suggestionsEnabled;
    this.isComposing = false;
  }

  /**
   * Reports the commit as COMMIT_SUGGESTION when the index of the selected candidate is known,
   * else as COMMIT_TEXT.
   */
  public final void commitCandidate(Command command, String key, CandidateList candidates,
      String previousOrigin, String contextKey, boolean withInertia) {
    // The candidate selected by the id of the command, else the focused candidate.
    int selectedIndex = -1;
    if (candidates != null) {
      // For an input of type 5 carrying command id 7 with bit 1 set, the candidate is found by
      // matching its id against candidateIndex, not by position. The focused index is then not
      // used, even if no id matches.
      if (command != null && command.input != null
          && command.input.type == 5 && command.input.body != null
          && command.input.body.commandId == 7 && (command.input.body.presenceBits & 1) != 0) {
        if (candidates.candidates != null) {
          for (int i = 0; i < candidates.candidates.length; i++) {
            CandidateWord wordInfo = candidates.candidates[i];
            // Only candidates with presence bit 1 have an id to compare.
            if (wordInfo != null && (wordInfo.presenceBits & 1) != 0
                && wordInfo.id == command.input.body.candidateIndex) {
              selectedIndex = i;
              break;
            }
          }
        }
      } else if (candidates.hasFocusedIndex()) {
        selectedIndex = candidates.focusedIndex;
      }
    }

    // -1 also covers a null candidate list, which still goes out as COMMIT_TEXT.
    if (selectedIndex != -1) {
      service.post(
          InputActionType.COMMIT_SUGGESTION,
          key,
          candidates,
          selectedIndex,
          previousOrigin,
          contextKey,
          withInertia);
    } else {
      service.post(
          InputActionType.COMMIT_TEXT,
          key,
          candidates,
          withInertia);
    }
  }
}
