/*
 * A mutable holder of scheduling settings whose fields are set directly. It starts enabled and
 * non-debug, with 3 attempts and battery-not-low required. Its interval, flex, retry and timeout
 * defaults come from DownloadRecord.
 */
package unnamed;

import android.content.Context;

public final class SchedulerConfigBuilder {
    public Context context;
    public DownloadStore tracker;
    public ConstraintListener scheduler;
    public Downloader downloader;
    public boolean enabled = true;
    public boolean debug = false;
    public int maxAttempts = 3;
    public long minIntervalMillis = DownloadRecord.defaultMinIntervalMillis;
    public long flexMillis = DownloadRecord.defaultFlexMillis;
    public long retryDelayMillis = DownloadRecord.defaultRetryDelayMillis;
    public long timeoutMillis = DownloadRecord.defaultTimeoutMillis;
    public boolean requiresBatteryNotLow = true;

    SchedulerConfigBuilder() {
    }
}
