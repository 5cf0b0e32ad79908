package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A source of bytes that can be opened any number of times.
 */
public abstract class StreamSource {
  public abstract InputStream openStream() throws IOException;

  /** Copies all bytes into the sink and returns how many were copied. */
  public long copyTo(FileIo.FileSink sink) throws IOException {
    try (InputStream in = openStream(); OutputStream out = sink.openStream()) {
      byte[] buffer = new byte[8192];
      long total = 0;
      for (int n; (n = in.read(buffer)) != -1; total += n) {
        out.write(buffer, 0, n);
      }
      return total;
    }
  }
}
