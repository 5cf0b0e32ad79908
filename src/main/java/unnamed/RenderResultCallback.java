/*
 * Applies a converter result on the main thread. It records the composer and candidate state from
 * before the command, then lets the composer commit the result and replaces the candidate list. It
 * then commits any committed text and shows zero-query candidates once the composition is empty.
 */
package unnamed;

import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.mozc.ime.SimpleJapaneseIme;

/**
 * Callback invoked when the render result of a command is available.
 */
public final class RenderResultCallback implements Globals.ResultCallback {

  public final SimpleJapaneseIme ime;

  public RenderResultCallback(SimpleJapaneseIme ime) {
    this.ime = ime;
  }

  @Override
  public final void onResult(Command result, KeyData triggeringKeyEvent) {
    SimpleJapaneseIme ime = this.ime;

    ContentObservers.checkMainThread();
    // A null result is logged and ignored, which leaves the composer and the candidates unchanged.
    if (result == null) {
      Logger.warn("command should not be null in onRenderResultCompleted.");
      return;
    }

    SuggestionCommitter committer = ime.converter;

    String compositionAppBeforeInput = committer.composer.lastCommittedText;
    CandidateList compositionBeforeInput = committer.candidateConverter.candidates;
    boolean wasComposing = committer.isComposing;
    Input command = result.input;

    boolean isComposing;
    // Composing is flagged only when no candidate is selected and the input is a key event of type
    // 3 that is either special key 11 or 12, or key code 103 or 104 with modifier 1. The flag is
    // then ORed with the previous one, so an earlier true stays true.
    if (compositionBeforeInput == null || !compositionBeforeInput.hasSelection()) {
      if (command == null || command.type != 3 || command.keyEvent == null) {
        isComposing = false;
      } else if (command.keyEvent.hasSpecialKey()) {
        int specialKey = command.keyEvent.specialKey;
        isComposing = specialKey == 12 || specialKey == 11;
      } else if ((command.keyEvent.bitField0 & 1) != 0) {
        int keyCode = command.keyEvent.keyCode;
        isComposing = (keyCode == 103 || keyCode == 104)
                && EnumCodec.contains(command.keyEvent.modifiers, 1);
      } else {
        isComposing = false;
      }
    } else {
      isComposing = false;
    }
    committer.isComposing = isComposing | wasComposing;

    // lastCommittedText is read both before and after commit, so commitCandidate can compare the
    // two values.
    String commitResults = committer.composer.commit(result, triggeringKeyEvent);
    String compositionAppAfterInput = committer.composer.lastCommittedText;

    CandidateConverter candidateConverter = committer.candidateConverter;

    CandidateList newCandidies =
            (result.output != null) ? result.output.candidateList : null;

    // Candidates are kept only if the list is non-empty and, when suggestions are enabled, a
    // preedit exists; otherwise the list is cleared. Either way nextIndex resets to 0 and the
    // listener is told.
    boolean hasCandidates =
            (result.output != null && result.output.candidateList != null
                    && result.output.candidateList.candidates != null
                    && result.output.candidateList.candidates.length > 0
                    && (!committer.suggestionsEnabled || result.output.preedit != null));
    candidateConverter.candidates = hasCandidates ? newCandidies : null;
    candidateConverter.nextIndex = 0;
    candidateConverter.listener.onCandidatesAvailable(hasCandidates);

    if (!TextUtils.isEmpty(commitResults)) {
      committer.commitCandidate(result, commitResults, compositionBeforeInput,
              compositionAppBeforeInput, compositionAppAfterInput, committer.isComposing);
    }

    // With an empty composition, any kept candidates are posted as zero-query candidates and the
    // composing flag is reset.
    if (TextUtils.isEmpty(compositionAppAfterInput)) {
      if (committer.candidateConverter.candidates != null) {
        committer.service.post(InputActionType.SHOW_ZERO_QUERY_CANDIDATES,
                committer.candidateConverter.candidates);
      }
      committer.isComposing = false;
    }

    EmojiSuggestionHook hook = ime.symbolsDelegate;
    // When the hook is enabled, a -10072 key event follows every non-null result handled here.
    if (hook.enabled) {
      hook.listener.sendKeyEvent(ImeKeyEvent.of(new KeyData(-10072, null, null)));
    }
  }
}
