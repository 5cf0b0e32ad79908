/*
 * Immutable pair of start and end vertex indices with value equality, so equal pairs can serve as
 * hash keys; toString prints "(start, end)", for example "(2, 5)".
 */
package com.google.android.apps.inputmethod.libs.hmm;

public class Range {
  public final int startVertexIndex;
  public final int endVertexIndex;

  public Range(int startVertexIndex, int endVertexIndex) {
    this.startVertexIndex = startVertexIndex;
    this.endVertexIndex = endVertexIndex;
  }

  @Override
  public String toString() {
    return new StringBuilder(26).append("(").append(startVertexIndex).append(", ").append(
        endVertexIndex).append(")").toString();
  }

  @Override
  public boolean equals(Object o) {
    // Only instances of exactly Range match, so a subclass instance never equals a Range.
    if ((o == null) || (o.getClass() != Range.class)) {
      return false;
    }
    Range other = (Range) o;
    return (startVertexIndex == other.startVertexIndex) && (endVertexIndex == other.endVertexIndex);
  }

  @Override
  public int hashCode() {
    // For example, (2, 5) hashes to 1001 * 2 + 5 = 2007, and equal ranges always hash equally.
    return 1001 * startVertexIndex + endVertexIndex;
  }
}
