package unnamed;

/** Where a change or an event comes from. */
public enum EventSource {
  /** The input method itself. */
  IME,
  /** A deletion. */
  DELETE,
  /** The editor or the user outside the input method. */
  OTHER,
  /** A component of the keyboard. */
  INTERNAL
}
