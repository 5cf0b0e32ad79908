package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes maps for use from several threads: {@code setKeyStrength} sets how keys are held,
 * {@code makeMap} makes it.
 */
public final class MapMaker {
  private KeyStrength keyStrength = KeyStrength.STRONG;

  public MapMaker setKeyStrength(KeyStrength strength) {
    this.keyStrength = Preconditions.checkNotNull(strength);
    return this;
  }

  public <K, V> Map<K, V> makeMap() {
    return keyStrength == KeyStrength.WEAK
        ? Collections.synchronizedMap(new WeakHashMap<K, V>()) : new ConcurrentHashMap<K, V>();
  }
}
