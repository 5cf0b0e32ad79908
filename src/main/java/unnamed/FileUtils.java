/*
 * Implements FileHelper over the app's assets: a bundled file is copied once into a bundled
 * subfolder of the given folder and reused after that. Both file methods share the static stream
 * copy, and each turns an IOException into a logged warning plus a null or false result.
 */
package unnamed;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies files and streams; the bundled files are the app's assets. */
public final class FileUtils implements FileHelper {
  public static final FileUtils INSTANCE = new FileUtils();

  private FileUtils() {}

  @Override
  public File findBundledFile(Context context, File dir, String name) {
    File file = new File(new File(dir, "bundled"), name);
    // An existing file is returned without comparing it to the asset, so a changed asset is not
    // copied again.
    if (file.exists()) {
      return file;
    }
    file.getParentFile().mkdirs();
    try (InputStream in = context.getAssets().open(name);
        OutputStream out = new FileOutputStream(file)) {
      copy(in, out);
      return file;
    } catch (IOException e) {
      // The partial file is deleted so a later call does not find it and return a truncated copy.
      file.delete();
      Logger.w("FileUtils", "No bundled file %s: %s", name, e);
      return null;
    }
  }

  @Override
  public boolean copy(File source, File destination) {
    destination.getParentFile().mkdirs();
    try (InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(destination)) {
      copy(in, out);
      return true;
    } catch (IOException e) {
      Logger.w("FileUtils", "Cannot copy %s to %s: %s", source, destination, e);
      return false;
    }
  }

  public static long copy(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[8192];
    long total = 0;
    // The loop stops when read returns 0 or -1, and total counts the bytes written. For instance,
    // reads of 8192, 8192 and 3616 bytes give a total of 20000.
    for (int n; (n = in.read(buffer)) > 0; total += n) {
      out.write(buffer, 0, n);
    }
    return total;
  }

  public static void closeQuietly(Closeable closeable) {
    try {
      if (closeable != null) {
        closeable.close();
      }
    } catch (IOException e) {
      // Nothing more to do with it.
    }
  }
}
