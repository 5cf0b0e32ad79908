/*
 * Returns a new, empty HashMap whose types are inferred at the call.
 */
package unnamed;

import java.util.HashMap;

/** Making hash maps. */
public final class Maps {
  private Maps() {}

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<K, V>();
  }
}
