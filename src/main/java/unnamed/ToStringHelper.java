/*
 * Accumulates name=value pairs in one builder; toString adds the closing brace to a copy, so more
 * pairs can still be added afterwards.
 */
package unnamed;

/** Builds {@code ClassName{name=value, ...}} for a toString. */
public final class ToStringHelper {
  private final StringBuilder builder;
  private boolean first = true;

  public ToStringHelper(String className) {
    builder = new StringBuilder(32).append(className).append('{');
  }

  public ToStringHelper add(String name, Object value) {
    // No separator goes before the first pair: new ToStringHelper("A").add("x", 1).add("y", null)
    // prints A{x=1, y=null}.
    builder.append(first ? "" : ", ").append(name).append('=').append(value);
    first = false;
    return this;
  }

  @Override
  public String toString() {
    return builder.toString() + '}';
  }
}
