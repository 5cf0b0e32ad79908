/*
 * Wraps one file and, on each readAll call, reads all of its bytes into memory with
 * Files.readAllBytes, so a large file needs a heap array of its full size.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Reads the whole of a file. */
public final class FileBytesReader {
  private final File file;

  private FileBytesReader(File file) {
    this.file = file;
  }

  public static FileBytesReader forFile(File file) {
    return new FileBytesReader(file);
  }

  public byte[] readAll() throws IOException {
    return Files.readAllBytes(file.toPath());
  }
}
