package unnamed;

/** How a map made by {@link MapMaker} holds its keys. */
public enum KeyStrength {
  STRONG,
  /** Held weakly: an entry goes once nothing else holds its key. */
  WEAK
}
