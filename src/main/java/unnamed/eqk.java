package unnamed;

/** How a map made by {@link ept} holds its keys. */
public enum eqk {
  STRONG,
  /** Held weakly: an entry goes once nothing else holds its key. */
  WEAK
}
