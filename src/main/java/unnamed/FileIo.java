package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Files as byte sources and sinks, and moving a file.
 */
public final class FileIo {
  private FileIo() {}

  public static StreamSource asSource(final File file) {
    return new StreamSource() {
      @Override
      public InputStream openStream() throws IOException {
        return new FileInputStream(file);
      }
    };
  }

  public static FileSink asSink(File file, WriteMode... modes) {
    return new FileSink(file, Arrays.asList(modes).contains(WriteMode.APPEND));
  }

  /** Moves the file, copying it when a rename is not possible (another file system). */
  public static void move(File from, File to) throws IOException {
    File parent = to.getParentFile();
    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Cannot create " + parent);
    }
    if (from.renameTo(to)) {
      return;
    }
    asSource(from).copyTo(asSink(to));
    if (!from.delete()) {
      to.delete();
      throw new IOException("Cannot delete " + from + " after copying it to " + to);
    }
  }

  /** A file written from the start, or appended to. */
  public static final class FileSink {
    public final File file;
    public final boolean append;

    FileSink(File file, boolean append) {
      this.file = file;
      this.append = append;
    }

    public OutputStream openStream() throws IOException {
      return new FileOutputStream(file, append);
    }
  }
}
