package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Closes an input stream, only logging a failure to close. */
public final class evy extends Closeables {
  private evy() {}

  public static void a(InputStream stream) {
    try {
      close(stream, true);
    } catch (IOException impossible) {
      throw new AssertionError(impossible);
    }
  }
}
