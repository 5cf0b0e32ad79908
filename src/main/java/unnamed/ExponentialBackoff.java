/*
 * Holds a minimum and a maximum retry delay in seconds. Each is read through DebugFormat.getLong
 * under a named key, with a fallback default.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public final class ExponentialBackoff {
    public final long minDelaySeconds =
            DebugFormat.getLong("expBackoffMinDelaySeconds", 30L);
    public final long maxDelaySeconds;
    public static final Random random = new Random();
    /**
     * One hour is 3600 seconds, the fallback maximum for the shared default policy.
     */
    public static final long defaultMaxDelaySeconds = TimeUnit.HOURS.toSeconds(1);
    /**
     * The shared instance that StartJobCallable sets as each periodic task's retry policy.
     */
    public static final ExponentialBackoff defaultPolicy =
            new ExponentialBackoff(30, ExponentialBackoff.defaultMaxDelaySeconds);

    private ExponentialBackoff(long minDelaySeconds, long maxDelaySeconds) {
        this.maxDelaySeconds =
                DebugFormat.getLong("expBackoffMaxDelaySeconds", maxDelaySeconds);
    }
}
