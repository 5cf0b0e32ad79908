package unnamed;

/** An {@link Input} built by the input method for the session. */
public final class SessionCommand extends Input {
  /** Request flags carried in {@link Input#flags}; the input method sends none yet. */
  public enum Flag {}
}
