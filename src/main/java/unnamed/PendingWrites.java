/*
 * Collects descriptors to insert and (key, id) pairs to delete, and hands flushing to a FlushTask
 * whose executor runs its flush runnable after its delay.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * This class manages collecting up inserts to be performed in bulk
 *
 */
final class PendingWrites {


    public final List<ColumnDescriptor> pending;
    public final Set<Pair<String, Long>> pendingDeletes;

    public final FlushTask flusher;

    public PendingWrites(FlushTask flusher) {
        this(flusher, null, null);
    }

    public PendingWrites(FlushTask flusher, List pending, Set pendingDeletes) {
        this.flusher = flusher;

        // Fresh collections are filled from the arguments, so later changes to the caller's list
        // or set do not reach them; null means start empty.
        this.pending = new ArrayList<>();
        this.pendingDeletes = new HashSet<>();

        if (pending != null) {
            this.pending.addAll(pending);
        }

        if (pendingDeletes != null) {
            this.pendingDeletes.addAll(pendingDeletes);
        }
    }

    final void enqueue(ColumnDescriptor write) {
        pending.add(write);
        scheduleFlush();
    }


    final boolean isIdle() {
        return pending.isEmpty() && pendingDeletes.isEmpty();
    }

    final void scheduleFlush() {
        // With nothing queued no flush is scheduled and the flag stays as it is.
        if (isIdle()) {
            return;
        }

        FlushTask flusher = this.flusher;
        // Only one flush is scheduled at a time
        if (flusher.scheduled.compareAndSet(false, true)) {
            long delay = flusher.delayMillis;
            TaskScheduler scheduler = flusher.scheduler;
            Runnable flushRunnable = flusher.flushRunnable;
            scheduler.executor.schedule(flushRunnable, delay, TimeUnit.MILLISECONDS);
        }
    }
}
