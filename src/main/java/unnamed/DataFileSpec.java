package unnamed;

/** Which engine data the session client loads. */
public enum DataFileSpec {
  DEFAULT
}
