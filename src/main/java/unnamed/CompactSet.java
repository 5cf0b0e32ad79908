package unnamed;

import java.util.Collection;

/** The array set under the name the input method entry manager uses. */
public final class CompactSet<E> extends ArraySet<E> {
  public CompactSet() {}

  public CompactSet(Collection<? extends E> source) {
    super(source);
  }
}
