package unnamed;

import android.util.Printer;

/**
 * Prints its state for a dump; {@code verbose} asks for the details too.
 */
public interface EmojiSearchAware {
  void dump(Printer printer, boolean verbose);
}
