package unnamed;

/**
 * Where the candidates area of a keyboard is: hidden, shown in its rows, expanded over the keys, or
 * moving between shown and expanded.
 */
public enum CandidatesState {
  UNINITIALIZED,
  HIDDEN,
  SHOWN,
  EXPANDED,
  SHOWN_TO_EXPANDED,
  EXPANDED_TO_SHOWN;

  public boolean isCandidatesAreaVisible() {
    return this != UNINITIALIZED && this != HIDDEN;
  }

  /** Expanded, or on the way there. */
  public boolean isCandidatesAreaExpanded() {
    return this == EXPANDED || this == SHOWN_TO_EXPANDED;
  }

  /** The state a moving state ends in; null for a state that doesn't move. */
  public CandidatesState getAnimationDestinationState() {
    switch (this) {
      case SHOWN_TO_EXPANDED:
        return EXPANDED;
      case EXPANDED_TO_SHOWN:
        return SHOWN;
      default:
        return null;
    }
  }
}
