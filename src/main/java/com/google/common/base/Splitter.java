package com.google.common.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import unnamed.CharRule;
import unnamed.CharSplitStrategy;
import unnamed.Checks;
import unnamed.DefaultCharRule;
import unnamed.SplitIterable;
import unnamed.StringSplitStrategy;

/**
 * Extracts non-overlapping substrings from an input string by recognizing
 * appearances of a separator, either a single character or a fixed string.
 */
public final class Splitter {
  public final a a;
  public final boolean a_3;
  public final CharRule a_4;
  public final int a_5;

  /**
   * Defaults: empty strings kept, DefaultCharRule as the trimmer, and Integer.MAX_VALUE as the
   * limit.
   */
  public Splitter(a strategy) {
    this(strategy, false, DefaultCharRule.INSTANCE, Integer.MAX_VALUE);
  }

  public Splitter(a strategy, boolean omitEmptyStrings, CharRule trimmer, int limit) {
    this.a = strategy;
    this.a_3 = omitEmptyStrings;
    this.a_4 = trimmer;
    this.a_5 = limit;
  }

  /**
   * Returns a splitter that uses the given single-character delimiter.
   *
   * @param separator the character to recognize as a delimiter
   */
  public static Splitter a(char separator) {
    CharRule separatorMatcher = CharRule.matching(separator);
    Checks.checkNotNull(separatorMatcher);
    return new Splitter(new CharSplitStrategy(separatorMatcher));
  }

  public static Splitter on(char separator) {
    return a(separator);
  }

  public static Splitter on(String separator) {
    return a(separator);
  }

  /**
   * Returns a splitter that uses the given fixed string as a delimiter.
   *
   * @param separator the literal, nonempty string to recognize as a delimiter
   */
  public static Splitter a(String separator) {
    // An empty separator would match at every position, so it is rejected.
    Checks.checkArgument(separator.length() != 0,
        "The separator may not be the empty string.");

    // A one-character string takes the char path, so a(",") and a(',') split the same way.
    if (separator.length() == 1) {
      return Splitter.a(separator.charAt(0));
    }

    return new Splitter(new StringSplitStrategy(separator));
  }

  /**
   * Returns a copy of this splitter with the boolean option set.
   */
  public final Splitter a() {
    // Returns a new splitter with a_3 set to true; all fields are final, so this instance is
    // unchanged.
    return new Splitter(a, true, a_4, a_5);
  }

  /**
   * Splits {@code sequence} into string components and makes them available through an
   * {@link Iterable}.
   *
   * @param sequence the sequence of characters to split
   * @return an iteration over the segments split from the parameter.
   */
  public final Iterable<String> a(final CharSequence sequence) {
    Checks.checkNotNull(sequence);

    // No splitting happens here; SplitIterable does it when iterated.
    return new SplitIterable(this, sequence);
  }

  public final Iterable<String> split(CharSequence sequence) {
    return a(sequence);
  }

  public final List<String> splitToList(CharSequence sequence) {
    return a_4(sequence);
  }

  /**
   * Returns an {@link Iterator} that will return each substring of
   * {@code sequence} produced by the splitting strategy.
   */
  public final Iterator<String> a_3(CharSequence sequence) {
    // Delegates to the strategy and, unlike a and a_4, does no null check of its own.
    return a.a(this, sequence);
  }

  /**
   * Splits the specified sequence and puts the results into an unmodifiable list.
   *
   * @param sequence the sequence of entries to split
   * @return an unmodifiable list containing the segments split from the parameter
   */
  public final List<String> a_4(CharSequence sequence) {
    Checks.checkNotNull(sequence);

    Iterator<String> iterator = a_3(sequence);
    List<String> result = new ArrayList<String>();

    while (iterator.hasNext()) {
      result.add(iterator.next());
    }

    // Splitting runs eagerly here, and the caller gets a read-only snapshot.
    return Collections.unmodifiableList(result);
  }

  /**
   * A strategy for splitting a {@link CharSequence} into substrings.
   */
  public interface a {
    Iterator<String> a(Splitter splitter, CharSequence toSplit);
  }
}
