package unnamed;

import java.io.RandomAccessFile;

/**
 * Where a zip archive's central directory starts.
 */
final class ZipCentralDir {
  public final RandomAccessFile file;
  public final long offset;

  ZipCentralDir(RandomAccessFile file, long offset) {
    this.file = file;
    this.offset = offset;
  }
}
