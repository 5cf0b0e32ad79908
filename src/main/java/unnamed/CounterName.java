/*
 * Wraps a counter name string; toString gives the bare name, so it prints unchanged.
 */
package unnamed;

/**
 * The name of a performance counter.
 */
public final class CounterName {
  public final String name;

  public CounterName(String name) {
    this.name = name;
  }

  public static CounterName of(String name) {
    return new CounterName(name);
  }

  @Override
  public String toString() {
    return name;
  }
}
