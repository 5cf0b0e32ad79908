package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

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

  /** Closes an input stream, only logging a failure to close. */
  public static void closeQuietly(InputStream stream) {
    try {
      close(stream, true);
    } catch (IOException impossible) {
      throw new AssertionError(impossible);
    }
  }
}
