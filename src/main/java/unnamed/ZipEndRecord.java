package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * A zip archive whose end-of-central-directory record (without a comment) closes the file.
 */
final class ZipEndRecord {
  public final RandomAccessFile file;

  ZipEndRecord(RandomAccessFile file) throws IOException {
    long position = file.length() - 22;
    if (position < 0) {
      throw new IOException("Too short for a zip archive");
    }
    file.seek(position);
    // 'PK56', little-endian.
    if (Integer.reverseBytes(file.readInt()) != 0x06054b50) {
      throw new IOException("Invalid ENDSIG signature at " + position);
    }
    this.file = file;
  }
}
