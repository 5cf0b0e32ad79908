/*
 * Receives the engine's reply to the expand request made after CandidateConverter ran out of
 * candidates, and feeds the reply's candidate list back into that converter.
 */
package unnamed;

/** Shows the expanded suggestions once the engine has answered the expand command. */
final class ExpandSuggestionCallback implements Globals.ResponseCallback {
  public final CandidateConverter candidateConverter;

  ExpandSuggestionCallback(CandidateConverter candidateConverter) {
    this.candidateConverter = candidateConverter;
  }

  @Override
  public final void onResult(Command command, KeyData lastCommandKeyData) {
    // Anything but a command with id 15 is logged and ignored, leaving the converter untouched.
    if (command == null
        || command.input == null
        || command.input.body == null
        || command.input.body.commandId != 15) {
        Logger.error("command should be EXPAND_SUGGESTION command this callback.");
        return;
    }
    candidateConverter.candidates = command.output == null
        ? null : command.output.candidateList;
    // An unlimited budget with expandSuggestion true sends every candidate from nextIndex on, and
    // this call always returns null.
    candidateConverter.buildCandidates(Integer.MAX_VALUE, true, false);
  }
}
