package unnamed;

import java.io.IOException;

/** The body of an HTTP request or answer, read whole. */
public abstract class ColumnKind {
  public abstract byte[] toByteArray() throws IOException;
}
