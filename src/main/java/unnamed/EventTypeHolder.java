package unnamed;

import java.util.Map;
import java.util.Set;

/**
 * Holds the event types taken from the keys of a map, or null when the map is null or empty.
 */
public final class EventTypeHolder {

  public MetricsEvent[] eventTypes;

  public <T> EventTypeHolder(Map<MetricsEvent, T> source) {
    MetricsEvent[] extractedTypes;
    // Null and empty maps both give null rather than an empty array, so callers must check for
    // null.
    if (null == source || 0 == source.size()) {
      extractedTypes = null;
    } else {
      Set<MetricsEvent> sourceSet = source.keySet();
      // Array order follows the map's key iteration order.
      extractedTypes = sourceSet.toArray(new MetricsEvent[sourceSet.size()]);
    }
    eventTypes = extractedTypes;
  }
}
