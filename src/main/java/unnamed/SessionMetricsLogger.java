/*
 * Counts keyboard session activity and writes it to a metrics recorder. Events reaching logEvent
 * go straight to an ImeCountersMetricsProcessor built around this logger. startSession zeroes the
 * tapping and gesture counts and marks a session pending; flushSessionCounts, reached through
 * flushSession or release, records that session by its mix of counts and clears the flag.
 * Instances are created only by register, which puts them on the shared event bus.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.TimeUnit;

public class SessionMetricsLogger implements MetricsHandler {

    public static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10);

    public final Context context;
    public final MetricsRecorder clearcutLogger;
    public final MetricsTypeHandler dispatcher;
    public final PreferenceStore preferences;
    public long lastEventTime;
    public long sessionStartTime;
    /**
     * Set by startSession and cleared by flushSessionCounts, so a started session is recorded at
     * most once, however often flushSession or release is called.
     */
    public boolean sessionPending;
    public long tappingChars;
    public long gestureChars;
    public final SessionStats statsInfo;
    public boolean hasTimeout;
    /** Whether text is being composed, since when, and how many characters it holds. */
    public boolean mIsComposing;
    public long mComposingStartTime;
    public long mComposingChars;

    /**
     * The class lock keeps register and unregister from interleaving their bus calls.
     */
    public static void register(Context context, MetricsRecorder clearcutLogger) {
        synchronized (SessionMetricsLogger.class) {
            EventBus.instance.register(
                    new SessionMetricsLogger(context, clearcutLogger));
        }
    }

    public static void unregister() {
        synchronized (SessionMetricsLogger.class) {
            EventBus.instance.unregister(SessionMetricsLogger.class);
        }
    }

    private SessionMetricsLogger(Context context, MetricsRecorder clearcutLogger) {
        this.context = context;
        this.clearcutLogger = clearcutLogger;
        // The processor receives this logger before preferences and statsInfo are assigned, so
        // anything its own constructor reads from those fields is still null.
        dispatcher = new ImeCountersMetricsProcessor(this);
        preferences = PreferenceStore.getInstance(this.context);
        String packageName = this.context.getPackageName();
        statsInfo = new SessionStats();
        // imeType has to be set before the stats are merged into the session key below.
        statsInfo.imeType = ImeMetricsUtils.getImeTypeForPackage(packageName);
        this.clearcutLogger.setSessionKey(MergeResult.merge(statsInfo));
    }

    @Override
    public final void logEvent(MetricEvent metrics, Object... args) {
        dispatcher.handle(metrics, args);
    }

    @Override
    public final void flushSession() {
        flushSessionCounts();
    }

    @Override
    public final void release() {
        // Session counts are recorded first so they are already in the recorder when its flush is
        // called.
        flushSessionCounts();
        clearcutLogger.flush();
    }

    @Override
    public final MetricEvent[] getEventTypes() {
        return dispatcher.getSupportedTypes();
    }

    final synchronized void startSession() {
        tappingChars = 0;
        gestureChars = 0;
        sessionPending = true;
    }

    public final synchronized void logCommit() {
        clearcutLogger.recordLong("TotalCommitTimes", 1);
    }

    public final synchronized void logDeleteCommitment() {
        clearcutLogger.recordLong("DeleteCommitment", 1);
    }

    public final synchronized void logDeleteComposing() {
        clearcutLogger.recordLong("DeleteComposing", 1);
    }

    final synchronized void flushSessionCounts() {
        if (sessionPending) {
            // For non-negative counts exactly one branch matches. Tapping 12 and gesture 0 records
            // 12 under the tapping name plus one TappingSession. Tapping 12 and gesture 5 records
            // both counts under the mixed names plus one MixedSession. Counts of 0 and 0 record
            // only EmptySession.
            if (tappingChars > 0 && gestureChars == 0) {
                clearcutLogger.recordTimer("TotalTappingSessionChar", tappingChars);
                clearcutLogger.recordLong("TappingSession", 1);
            } else if (tappingChars == 0 && gestureChars > 0) {
                clearcutLogger.recordTimer("TotalGestureSessionChar", gestureChars);
                clearcutLogger.recordLong("GestureSession", 1);
            } else if (tappingChars == 0 && gestureChars == 0) {
                clearcutLogger.recordLong("EmptySession", 1);
            } else if (tappingChars > 0 && gestureChars > 0) {
                clearcutLogger.recordTimer("TotalMixedSessionChar", tappingChars);
                clearcutLogger.recordTimer("TotalMixedSessionGestureChar", gestureChars);
                clearcutLogger.recordLong("MixedSession", 1);
            }
            sessionPending = false;
        }
    }

    /*
     * Maps a string matching one of several string resources to its numeric code.
     */
    final int mapStringToCode(String value) {
        // Resources are compared in a fixed order and the first match wins; because equals is
        // called on the resource string, a null value matches nothing.
        if (context.getString(2131820940).equals(value)) {
            return 1;
        } else if (context.getString(2131820944).equals(value)) {
            return 2;
        } else if (context.getString(2131820938).equals(value)) {
            return 3;
        } else if (context.getString(2131820941).equals(value)) {
            return 4;
        } else if (context.getString(2131820945).equals(value)) {
            return 5;
        } else if (context.getString(2131820942).equals(value)) {
            return 6;
        } else if (context.getString(2131820943).equals(value)) {
            return 8;
        } else if (context.getString(2131820946).equals(value)) {
            return 7;
        }

        // Unmatched values, including null, map to 0.
        return 0;
    }
}
