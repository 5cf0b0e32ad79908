package unnamed;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** Makes maps for use from several threads: {@code a} sets how keys are held, {@code e} makes it. */
public final class ept {
  private eqk keyStrength = eqk.STRONG;

  public ept a(eqk strength) {
    this.keyStrength = Preconditions.checkNotNull(strength);
    return this;
  }

  public <K, V> Map<K, V> e() {
    return keyStrength == eqk.WEAK
        ? Collections.synchronizedMap(new WeakHashMap<K, V>()) : new ConcurrentHashMap<K, V>();
  }
}
