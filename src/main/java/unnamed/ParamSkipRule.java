/*
 * Parses a skip rule from XML attributes: positive from and to values, a non-empty param name and
 * an optional comma-separated skip list. Any required value that is missing or not positive makes
 * parse return null. Skip entries that do not parse to a positive number are dropped, and the rest
 * are sorted ascending.
 */
package unnamed;

import android.text.TextUtils;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class ParamSkipRule {
  public final int from;
  public final int to;
  public final String param;
  public final int[] skipIndices;

  public static ParamSkipRule parse(AttributeSet attr, IntListParser intListParser) {
    int from = AttributeReader.parseInt(attr.getAttributeValue(null, "from"));
    if (from <= 0) {
      return null;
    }
    int to = AttributeReader.parseInt(attr.getAttributeValue(null, "to"));
    if (to <= 0) {
      return null;
    }
    String param = attr.getAttributeValue(null, "param");
    if (TextUtils.isEmpty(param)) {
      return null;
    }
    String skipString = attr.getAttributeValue(null, "skip");
    // Fall back to the default comma splitter when no parser is given.
    if (intListParser == null) {
      intListParser = COMMA_SPLITTER;
    }
    // Stays the shared empty array when skip is absent or no entry is positive.
    int[] skip = IntArrays.EMPTY;
    if (!TextUtils.isEmpty(skipString)) {
      if (intListParser == null) {
        int onlySkip = AttributeReader.parseInt(skipString);
        if (onlySkip > 0) {
          skip = new int[] { onlySkip };
        }
      } else {
        List<Integer> parsedSkip = new ArrayList<Integer>();
        // Parts that parse to 3, 1 and 0 keep 1 and 3, which sort to {1, 3}.
        for (String value : intListParser.split(skipString)) {
          int skipIndex = AttributeReader.parseInt(value);
          if (skipIndex > 0) {
            parsedSkip.add(skipIndex);
          }
        }
        if (!parsedSkip.isEmpty()) {
          skip = ExecutorServices.toIntArray(parsedSkip);
        }
      }
    }
    if (skip != null) {
      Arrays.sort(skip);
    }
    return new ParamSkipRule(from, to,  skip, param);
  }

  private ParamSkipRule(int from, int to,  int[] skip, String param) {
    this.from = from;
    this.to = to;
    this.skipIndices = skip;
    this.param = param;
  }

  public final char[] chars = new char[2];

  /**
   * Default splitter used when parse receives no parser.
   */
  public static final IntListParser COMMA_SPLITTER;

  // Splits on commas and trims each part.
  static {
    CharFilter comma = CharFilter.is(',');
    NullChecks.checkNotNull(comma);
    IntListParser parser = new IntListParser(new SplitStrategy(comma));
    Trimmer trimmer = Trimmer.NONE;
    NullChecks.checkNotNull(trimmer);
    // Copies the comma parser's strategy, omit-empty flag and limit into a new parser that uses
    // Trimmer.NONE.
    COMMA_SPLITTER = new IntListParser(parser.strategy, parser.omitEmpty, trimmer, parser.limit);
  }
}
