package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Downloads the body of a URL into a file. */
public final class UrlDownloader {
  /** True once the whole body is in the file; false when the request or the write fails. */
  public boolean download(String url, String path) {
    try (InputStream in = ConnectionFactory.getInstance().open(url);
        OutputStream out = new FileOutputStream(path)) {
      byte[] chunk = new byte[8192];
      for (int n; (n = in.read(chunk)) > 0; ) {
        out.write(chunk, 0, n);
      }
      return true;
    } catch (IOException e) {
      Logger.warn("UrlDownloader", "Download of %s failed: %s", url, e);
      return false;
    }
  }
}
