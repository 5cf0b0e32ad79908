package unnamed;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A registered download as the store keeps it: its spec, retry state and outcome. */
public final class DownloadRecord {
  public static final int connectTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(30);
  public static final int readTimeoutMillis = (int) TimeUnit.SECONDS.toMillis(30);
  public static final long callTimeoutMillis = TimeUnit.MINUTES.toMillis(10);
  public static final long defaultMinIntervalMillis = TimeUnit.HOURS.toMillis(4);
  public static final long defaultFlexMillis = TimeUnit.HOURS.toMillis(1);
  public static final long defaultRetryDelayMillis = TimeUnit.SECONDS.toMillis(30);
  public static final long defaultTimeoutMillis = TimeUnit.MINUTES.toMillis(10);

  public DownloadPackSpec spec;
  public boolean completed;
  /** The failure's description once completed; empty or null for a success. */
  public String error;
  /** Retriable failures so far. */
  public int attempts;
  public long nextAttemptMillis;

  public DownloadRecord(DownloadPackSpec spec) {
    this.spec = spec;
  }

  /** The file the download writes. */
  public File target() {
    return new File(spec.paths().get(0));
  }

  public File file() {
    return target();
  }

  @Override
  public String toString() {
    return spec.id() + " " + spec.description() + " attempts=" + attempts
        + (completed ? " completed " + error : "");
  }
}
