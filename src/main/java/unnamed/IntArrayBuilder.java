/*
 * Appends ints to a backing array that grows as needed, and returns a copy trimmed to the count
 * added.
 */
package unnamed;

import java.util.Arrays;

/** Collects ints into an array. */
public final class IntArrayBuilder {
  private int[] values;
  private int size;

  public IntArrayBuilder(int capacity) {
    values = new int[capacity];
  }

  public IntArrayBuilder add(int value) {
    if (size == values.length) {
      // Doubles the capacity, with a floor of 4 so that a builder created with zero capacity still
      // grows.
      values = Arrays.copyOf(values, Math.max(4, size * 2));
    }
    values[size++] = value;
    return this;
  }

  public int[] build() {
    return Arrays.copyOf(values, size);
  }
}
