/*
 * Collects types and timer names in insertion order; putting a type again replaces its name but
 * keeps its first position. build copies the entries, so later puts leave built maps alone.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** Builds an {@link EventNameMap} of timer names. */
public final class EventNameMapBuilder {
  private final Map<MetricsEvent, String> entries = new LinkedHashMap<>();

  public EventNameMapBuilder put(MetricsEvent type, String name) {
    entries.put(type, name);
    return this;
  }

  public EventNameMap<MetricsEvent, String> build() {
    return new EventNameMap<>(entries);
  }
}
