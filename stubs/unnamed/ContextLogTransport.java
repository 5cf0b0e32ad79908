// Stand-in for part of the maker's event-logging client, which can't be had: events are
// written to local log files instead of being uploaded.
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Appends each event to the log file of its source, {@code <source>.log}, one line each:
 * time, event code and Base64 payload. The event-log folder is the system property "clearcut.dir",
 * or the app's files dir, "clearcut".
 */
public final class ContextLogTransport implements LogTransport {
  public final Context context;

  public ContextLogTransport(Context context) {
    this.context = context;
  }

  public File directory() {
    String dir = System.getProperty("clearcut.dir");
    return dir != null ? new File(dir) : new File(context.getFilesDir(), "clearcut");
  }

  @Override
  public synchronized void send(String logSource, long timeMillis, int eventCode, byte[] payload)
      throws IOException {
    File dir = directory();
    dir.mkdirs();
    try (Writer out = new OutputStreamWriter(
        new FileOutputStream(new File(dir, logSource + ".log"), true), StandardCharsets.UTF_8)) {
      out.write(timeMillis + " " + eventCode + " "
          + Base64.encodeToString(payload == null ? new byte[0] : payload, Base64.NO_WRAP) + "\n");
    }
  }
}
