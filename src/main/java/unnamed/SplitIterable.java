package unnamed;

import com.google.common.base.Splitter;
import java.util.Iterator;

/** The parts of a text as a splitter splits it, split anew on each iteration. */
public final class SplitIterable implements Iterable<String> {
  public final Splitter splitter;
  public final CharSequence text;

  public SplitIterable(Splitter splitter, CharSequence text) {
    this.splitter = splitter;
    this.text = text;
  }

  @Override
  public Iterator<String> iterator() {
    return splitter.a_3(text);
  }
}
