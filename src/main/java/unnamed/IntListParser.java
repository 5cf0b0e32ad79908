package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a string at a separator into trimmed parts; empty parts are left out.
 */
public final class IntListParser {
  public final String separator;

  IntListParser(String separator) {
    this.separator = separator;
  }

  /** Splits at the character of the strategy's splitter. */
  public IntListParser(SplitterIterator strategy) {
    this(String.valueOf(strategy.splitter.separator));
  }

  public static IntListParser forSeparator(String separator) {
    return new IntListParser(separator);
  }

  public final List<String> split(CharSequence text) {
    List<String> parts = new ArrayList<>();
    String s = text.toString();
    for (int start = 0; start <= s.length(); ) {
      int end = s.indexOf(separator, start);
      if (end < 0) {
        end = s.length();
      }
      String part = s.substring(start, end).trim();
      if (!part.isEmpty()) {
        parts.add(part);
      }
      start = end + Math.max(1, separator.length());
    }
    return parts;
  }
}
