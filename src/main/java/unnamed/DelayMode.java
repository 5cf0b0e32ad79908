package unnamed;

/** How long the tutorial waits before its next step. */
public enum DelayMode {
  SHORT,
  LONG
}
