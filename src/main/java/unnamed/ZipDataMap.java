/*
 * Checks the local header at the given offset and maps the entry's stored bytes read-only. The
 * data starts after a 30-byte fixed header plus the variable name and extra fields, whose lengths
 * the header holds.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * The stored bytes of one zip entry, found from its local header.
 */
final class ZipDataMap {
  public final RandomAccessFile file;
  public final long localHeaderOffset;
  public final int size;

  ZipDataMap(RandomAccessFile file, long localHeaderOffset, int size) {
    this.file = file;
    this.localHeaderOffset = localHeaderOffset;
    this.size = size;
  }

  /** Maps the entry's data read-only. */
  public final ByteBuffer map() throws IOException {
    file.seek(localHeaderOffset);
    // 'PK34', little-endian.
    if (Integer.reverseBytes(file.readInt()) != 0x04034b50) {
      throw new IOException("Invalid LOCSIG signature at " + localHeaderOffset);
    }
    // Offset 26 holds two little-endian 16-bit lengths, name then extra. Reading them as unsigned
    // keeps values above 32767 from turning negative and shifting the mapped start.
    file.seek(localHeaderOffset + 26);
    int nameLength = Short.toUnsignedInt(Short.reverseBytes(file.readShort()));
    int extraLength = Short.toUnsignedInt(Short.reverseBytes(file.readShort()));
    return file.getChannel().map(FileChannel.MapMode.READ_ONLY,
        localHeaderOffset + 30 + nameLength + extraLength, size);
  }
}
