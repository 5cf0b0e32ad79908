package unnamed;

/** What the user did with a key. */
public enum EventAction {
  PRESS,
  DOWN,
  UP,
  LONG_PRESS,
  DOUBLE_TAP,
  ON_FOCUS
}
