package unnamed;

import java.util.Collections;
import java.util.Map;

/**
 * The keyboard definitions (xml resource ids) that serve each keyboard type.
 */
public final class KeyboardGroup {
  public final Map<KeyEventKind, int[]> idsByType;

  KeyboardGroup(Map<KeyEventKind, int[]> idsByType) {
    this.idsByType = Collections.unmodifiableMap(idsByType);
  }

  public static KeyboardGroupBuilder builder() {
    return new KeyboardGroupBuilder();
  }

  /** The ids for the type, or null when the group has no keyboard of that type. */
  public final int[] getIds(KeyEventKind type) {
    int[] ids = idsByType.get(type);
    return ids == null ? null : ids.clone();
  }
}
