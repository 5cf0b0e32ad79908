package unnamed;

import com.google.common.base.Splitter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Splits at each character the separator rule matches. Each part has the characters that the
 * splitter's trimmer matches cut from both ends; empty parts are dropped when the splitter omits
 * them; once the splitter's limit of parts is reached, the last part holds the rest of the text.
 */
public class CharSplitStrategy implements Splitter.a {
  public final CharRule separator;

  public CharSplitStrategy(CharRule separator) {
    this.separator = separator;
  }

  /** Index of the next separator at or after {@code from}, or -1. */
  protected int separatorStart(CharSequence text, int from) {
    for (int i = from; i < text.length(); i++) {
      if (separator.matches(text.charAt(i))) {
        return i;
      }
    }
    return -1;
  }

  protected int separatorLength() {
    return 1;
  }

  @Override
  public Iterator<String> a(Splitter splitter, CharSequence toSplit) {
    List<String> parts = new ArrayList<String>();
    CharRule trimmer = splitter.a_4;
    int start = 0;
    while (true) {
      int separatorAt = parts.size() + 1 < splitter.a_5 ? separatorStart(toSplit, start) : -1;
      int begin = start;
      int end = separatorAt < 0 ? toSplit.length() : separatorAt;
      while (begin < end && trimmer.matches(toSplit.charAt(begin))) {
        begin++;
      }
      while (end > begin && trimmer.matches(toSplit.charAt(end - 1))) {
        end--;
      }
      if (!splitter.a_3 || begin < end) {
        parts.add(toSplit.subSequence(begin, end).toString());
      }
      if (separatorAt < 0) {
        return parts.iterator();
      }
      start = separatorAt + separatorLength();
    }
  }
}
