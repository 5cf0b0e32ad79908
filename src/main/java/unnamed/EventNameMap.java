package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** A fixed map from event types to names, in the order they were put. */
public final class EventNameMap<K, V> extends LinkedHashMap<K, V> {
  EventNameMap(Map<K, V> entries) {
    super(entries);
  }
}
