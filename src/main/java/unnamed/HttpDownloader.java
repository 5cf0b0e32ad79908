package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Executor;

/**
 * Downloads a url into a file: into a temporary file beside it, renamed when complete. A failed
 * connection is tried again, up to maxConnections times; an HTTP answer is not.
 */
public final class HttpDownloader {
  /** Limits of a downloader. */
  public static final class Options {
    public int maxConnections = 3;
  }

  /** Told how far a download got, and asked whether to go on. */
  interface Progress {
    void onProgress(long bytes, long totalBytes);

    boolean isCancelled();
  }

  public final HttpTransport transport;
  public final Context context;
  public final Executor executor;
  public final Options options;

  public HttpDownloader(HttpTransport transport, Context context, Executor executor,
      Options options) {
    this.transport = transport;
    this.context = context;
    this.executor = executor;
    this.options = options;
  }

  /** Returns the bytes written. */
  long download(String url, File target, Progress progress) throws IOException {
    HttpURLConnection connection = null;
    for (int attempt = 1; connection == null; attempt++) {
      try {
        connection = transport.open(url);
      } catch (HttpException e) {
        throw e;
      } catch (IOException e) {
        if (attempt >= Math.max(1, options.maxConnections)
            || !transport.client.retryOnConnectionFailure) {
          throw e;
        }
      }
    }
    File dir = target.getAbsoluteFile().getParentFile();
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Can't create " + dir);
    }
    File temp = new File(dir, target.getName() + ".download");
    long total = connection.getContentLengthLong();
    long bytes = 0;
    try (InputStream in = connection.getInputStream();
        OutputStream out = new FileOutputStream(temp)) {
      byte[] chunk = new byte[16384];
      for (int n; (n = in.read(chunk)) > 0; ) {
        if (progress.isCancelled()) {
          throw new IOException("Download cancelled: " + url);
        }
        out.write(chunk, 0, n);
        bytes += n;
        progress.onProgress(bytes, total);
      }
    } catch (IOException e) {
      temp.delete();
      throw e;
    } finally {
      connection.disconnect();
    }
    if (!temp.renameTo(target)) {
      temp.delete();
      throw new IOException("Can't write " + target);
    }
    return bytes;
  }
}
