/*
 * Turns the engine's candidate list into UI candidates in batches, and uses nextIndex to record
 * how far it has got so that each call continues where the previous one stopped. A candidate's key
 * can be extended with per-character descriptions and with its annotation description. Its hint
 * can carry that description split into lines. Each batch goes to the listener together with the
 * focused candidate when the focused one is in it. When nothing is left to send, buildCandidates
 * may return an ExpandSuggestionCallback, which later replaces the list with the engine's answer
 * and calls buildCandidates again with no limit.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;

import java.util.List;

/** Converts the candidates of the engine into candidates for the UI. */
public final class CandidateConverter {
  public final ImeListener listener;
  public final CharacterDescriptions converter;
  public final boolean showDescription;
  /**
   * Index in candidates.candidates of the next candidate to send; each sent candidate advances it
   * by one.
   */
  public int nextIndex;
  public CandidateList candidates;

  public static final CandidateBuilder builderFactory = new CandidateBuilder();

  public CandidateConverter(Context context, ImeListener listener, boolean showDescription) {
    this.listener = listener;
    this.showDescription = showDescription;
    this.converter = CharacterDescriptions.getInstance(context);
  }

  /**
   * Sends up to {@code expectedCandidateCount} candidates, starting at {@link #nextIndex}, to the
   * listener.
   *
   * @return a callback that expands the suggestions, or null if none is needed
   */
  public final Globals.ResponseCallback buildCandidates(int expectedCandidateCount,
      boolean expandSuggestion, boolean isPartialSuggestion) {
    if (candidates == null || candidates.candidates == null) {
      return null;
    }
    // With a focused index the budget grows by that index so the loop can reach the focused
    // candidate: 5 requested with focus at 7 gives 12. The sum is done in long before
    // saturatedCast.
    if (candidates.hasFocusedIndex()) {
      expectedCandidateCount =
          CommonUtils.saturatedCast((long) expectedCandidateCount + candidates.focusedIndex);
    }
    CandidateWord[] wordInfos = candidates.candidates;
    if (wordInfos.length == 0) {
      return null;
    }
    // Capacity is capped at 64 because the expand callback passes Integer.MAX_VALUE, which would
    // otherwise be requested as the list capacity.
    List<Candidate> result =
        CommonUtils.newArrayListWithCapacity(Math.min(64, expectedCandidateCount));
    // The candidate at the focused index, if it is among the sent ones.
    Candidate selectedCandidate = null;
    // i and nextIndex move together, one step per sent candidate, until the list ends or the
    // budget reaches zero.
    for (int i = nextIndex; i < wordInfos.length && expectedCandidateCount > 0;
        ++i, --expectedCandidateCount) {
      CandidateWord wordInfo = wordInfos[nextIndex];
      final String candidate = wordInfo.value;
      final boolean showDescription = this.showDescription;
      String cost = wordInfo.annotation == null ? "" : wordInfo.annotation.description;
      Checks.checkNotNull(wordInfo);
      String key = StringUtil.nullToEmpty(
          candidate);
      SparseArray<String> characterDescriptions = converter.descriptions;
      if (characterDescriptions != null && converter.settings.describeCharacters) {
        // Appends the description of each described character after an ideographic full stop.
        StringBuilder described = new StringBuilder();
        described.append(key);
        int codePoint;
        for (int offset = 0; offset < key.length(); offset = Character.charCount(codePoint) + offset) {
          codePoint = key.codePointAt(offset);
          String description = characterDescriptions.get(codePoint);
          if (description != null) {
            described.append('\u3002');
            described.append(description);
          }
        }
        key = described.toString();
      }
      // When annotation bit 4 is set, the annotation description is appended after a full stop, so
      // key "ab" with description "x" becomes "ab。x".
      if (wordInfo.annotation != null && (wordInfo.annotation.presenceBits & 4) != 0) {
        key = String.valueOf(key);
        cost = wordInfo.annotation.description;
        key = new StringBuilder(String.valueOf(key).length() + 1 + String.valueOf(cost).length())
            .append(key)
            .append("\u3002")
            .append(cost)
            .toString();
      }

      CandidateBuilder builder = builderFactory.reset();
      builder.text = wordInfo.value;
      builder.key = key;
      builder.source = ResultKind.PREDICTION;
      builder.data = wordInfo;
      if (showDescription) {
        builder.hint = TextJoiner.on('\n').join(DescriptionLines.split(cost));
      }

      Candidate resultCandidate = builder.build();
      // Only the candidate whose absolute index equals the focused index is marked; it stays null
      // if the focus lies outside this batch.
      if (candidates.hasFocusedIndex() && i == candidates.focusedIndex) {
        selectedCandidate = resultCandidate;
      }
      result.add(resultCandidate);
      ++nextIndex;
    }
    if (!result.isEmpty()) {
      // The flag is true unless this is an expansion that has just sent the last candidate.
      listener.appendCandidates(
          result, selectedCandidate, !expandSuggestion || nextIndex < wordInfos.length);
    }
    // The callback is returned only for a normal, non-partial request that found every candidate
    // already sent and sent nothing now; all other calls return null.
    if (!expandSuggestion && nextIndex == wordInfos.length
        && result.isEmpty() && !isPartialSuggestion) {
      return new ExpandSuggestionCallback(this);
    } else {
      return null;
    }
  }
}
