package unnamed;

import java.io.Closeable;
import java.io.IOException;

/** Closing resources. */
public class Closeables {
  protected Closeables() {}

  /**
   * Closes the resource (a null one is skipped). With {@code swallowIOException} a failure to close
   * is only logged, so that an exception already on its way is not hidden.
   */
  public static void close(Closeable closeable, boolean swallowIOException) throws IOException {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (IOException e) {
      if (!swallowIOException) {
        throw e;
      }
      Logger.warn("Closeables", e, "IOException thrown while closing Closeable.");
    }
  }
}
