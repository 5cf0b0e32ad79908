package unnamed;

import java.io.PrintWriter;

/** Writes its state for a debug dump. */
public interface Dumpable {
  void dump(PrintWriter writer, boolean writePackDetails);
}
