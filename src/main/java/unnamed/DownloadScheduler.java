/*
 * Coordinates pack downloads across registration, cancellation, completion and scheduling, keeping
 * one process-wide state guarded by a single lock. registerDownload and cancelDownload update the
 * persistent DownloadStore and the per-id result and cancel futures, then call scheduleDownloads.
 * onDownloadStopped is where a running download reports back: it either keeps the record for a
 * retry with exponential backoff or completes its futures, then schedules again. scheduleDownloads
 * keeps only the highest-priority pending downloads, stops lower-priority active ones, starts due
 * downloads on the tasks registered for their network constraints, and asks the job scheduler to
 * run or drop jobs for each constraint set.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public final class DownloadScheduler {
    public static final FluentLogger logger = LogHolder.logger;
    /**
     * Passed to activeDownloads and to each stop call, and also used here to report failures of
     * job scheduling and job cancelling to the same listeners.
     */
    public static final ListenerSet<DownloadListener> listeners =
        ListenerSet.create(ListenerSetFactory.INSTANCE);
    /**
     * Guards the two future maps, activeDownloads and the store access in these methods; each
     * method below that touches them takes it first, and DumpWriter takes it while dumping.
     */
    public static final Object lock = new Object();
    /**
     * Holds one dispatcher per download id, created on the first registration and reused by later
     * registrations of that id. onDownloadStopped completes and removes it, and cancelDownload
     * cancels and removes it for an inactive download.
     */
    public static final Map<String, ResultDispatcher<DownloadResult>> downloadFutures =
        new HashMap<>();
    /**
     * Holds a dispatcher only while an active download is being cancelled. onDownloadStopped sets
     * it to null and removes it, and repeated cancel calls in the meantime return this same
     * future.
     */
    public static final Map<String, ResultDispatcher<Void>> cancelFutures = new HashMap<>();
    /**
     * Tracks running downloads keyed by download id, and the registered download tasks keyed by
     * their network constraints.
     */
    public static final ActiveDownloads activeDownloads = new ActiveDownloads(listeners);
    public static final Dumpable dumper = new DumpWriter();

    /**
     * Registers or re-registers a download and returns a future for its result. A stored record
     * that is already completed is consumed and answered at once, without scheduling. Otherwise
     * the record is stored, an active download with the same id is adjusted to the new request,
     * and scheduling runs after the lock is released. nowMillis must be positive.
     */
    static ListenableFuture<DownloadResult> registerDownload(ConstraintListener jobScheduler,
            DownloadStore store, DownloadRecord download, long nowMillis)
        throws IOException, CacheOperationException {
        Preconditions.checkArgument(nowMillis > 0);
        String downloadId = download.spec.id();
        ResultDispatcher<DownloadResult> dispatcher;

        synchronized (lock) {
            DownloadRecord existingDownload = store.get(downloadId);
            if (existingDownload != null) {
                boolean completed = existingDownload.completed;
                logger.at(Level.CONFIG)
                    .withInjectedLogSite(
                        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                        "register", 111, "ScheduledDownloadManager.java")
                    .log("Registering existing download %s, completed: %b", downloadId, completed);
                // A completed record is removed from the store, so its outcome is handed out once.
                // A non-empty error becomes a failed future; otherwise the result carries the
                // first path of the stored spec, or null when the spec has no paths.
                if (completed) {
                    store.remove(downloadId);
                    String error = existingDownload.error;
                    if (error != null && !error.isEmpty()) {
                        logger.at(Level.FINEST)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "register", 123, "ScheduledDownloadManager.java")
                            .log("Pending completed download had failed, returning error %s", error);
                        return Futures.immediateFailedFuture(new DownloadFailedException(error));
                    }

                    logger.at(Level.FINEST)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "register", 126, "ScheduledDownloadManager.java")
                        .log("Pending completed download had succeeded, completing future");
                    return Futures.immediateFuture(DownloadResult.of(!existingDownload.spec.paths().isEmpty()
                        ?
                        existingDownload.spec.paths()
                            .get(0)
                        :
                        null));
                }
                store.update(download);
            } else {
                logger.at(Level.CONFIG)
                    .withInjectedLogSite(
                        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                        "register", 140, "ScheduledDownloadManager.java")
                    .log("Registering new download: %s", downloadId);
                store.put(download);
            }

            // Repeated registrations of one id share this dispatcher, so every caller sees the
            // same outcome.
            dispatcher = downloadFutures.get(downloadId);
            if (dispatcher == null) {
                dispatcher = new ResultDispatcher<>();
                downloadFutures.put(downloadId, dispatcher);
            }

            ActiveDownloads active = activeDownloads;
            ActiveDownload activeDownload = active.downloads.get(download.spec.id());
            // An already running download with this id is reconciled with the new request. Changed
            // constraints, or a lower new priority, stop it with code 3. A higher priority updates
            // it in place unless it is already stopping, and stops every other active download
            // with code 4. Example: a download running at priority 2 that is re-registered at 5
            // with the same constraints keeps running, and the others are stopped; an equal
            // priority with the same constraints changes nothing.
            if (activeDownload != null) {
                int priority = download.spec.priority();
                int priority2 = activeDownload.download.spec.priority();
                if (!activeDownload.constraints.equals(ConstraintSets.constraintsFor(download))
                        || priority < priority2) {
                    activeDownload.stop(3, active.listeners);
                } else if (priority > priority2 && !activeDownload.isStopping()) {
                    activeDownload.download = download;
                    activeDownload.constraints = ConstraintSets.constraintsFor(download);
                    for (ActiveDownload other : active.downloads.values()) {
                        if (other != activeDownload) {
                            other.stop(4, active.listeners);
                        }
                    }
                }
            }
        }

        // Runs outside the synchronized block; scheduleDownloads takes the lock again itself.
        scheduleDownloads(jobScheduler, store, null, nowMillis, "download registered");
        // A caller can cancel the returned wrapper without cancelling the shared dispatcher, which
        // other registrations of the same id may be waiting on.
        return Futures.nonCancellationPropagating(dispatcher);
    }

    /**
     * Builds pack metadata from a record. Name and version are parsed from the spec id, the
     * attributes are assigned directly to the builder field, and every path is added in the spec's
     * order.
     */
    static PackMetadata toMetadata(DownloadRecord download) {
        DownloadPackSpec spec = download.spec;
        PackId packId = PackId.parse(spec.id());
        PackMetadataBuilder builder = PackMetadata.builder();
        builder.setName(packId.name()).setVersion(packId.version()).attributes = spec.attributes();
        Iterator<String> it = spec.paths().iterator();
        while (it.hasNext()) {
            builder.addPath(it.next());
        }
        return builder.build();
    }

    /**
     * Cancels a download and returns a future that completes when the cancellation is done. An
     * unknown id or a completed record finishes at once, and the completed record is also removed
     * from the store. An inactive pending record has its result future cancelled, is removed and
     * triggers rescheduling. An active download is asked to stop, and the returned future waits
     * for onDownloadStopped.
     */
    static ListenableFuture<Void> cancelDownload(ConstraintListener jobScheduler,
            DownloadStore store, String downloadId, long nowMillis)
            throws IOException, CacheOperationException {
        Preconditions.checkArgument(nowMillis > 0);
        boolean updateJob = false;
        ListenableFuture<Void> of;
        synchronized (lock) {
            // A cancellation already in flight for this id is shared, so repeated cancels do not
            // stop the download twice.
            of = cancelFutures.get(downloadId);
            if (of != null) {
                return of;
            }
            DownloadRecord download = store.get(downloadId);
            if (download != null) {
                if (!download.completed) {
                    if (activeDownloads.isActive(downloadId)) {
                        logger.at(Level.INFO)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "cancel", 222, "ScheduledDownloadManager.java")
                            .log("Canceling active download: %s",
                                download.spec.info().name());
                        ActiveDownloads activeDownloads2 = activeDownloads;
                        ActiveDownload active = activeDownloads2.downloads.get(downloadId);
                        if (active != null) {
                            // Uses stop code 1. onDownloadStopped later finds the entry in
                            // cancelFutures and treats the download as cancelled rather than
                            // retrying it.
                            active.stop(1, activeDownloads2.listeners);
                        }
                        // Completed once the active download reports that it stopped.
                        ResultDispatcher<Void> cancelFuture = new ResultDispatcher<>();
                        cancelFutures.put(downloadId, cancelFuture);
                        return cancelFuture;
                    }
                    logger.at(Level.INFO)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "cancel", 238, "ScheduledDownloadManager.java")
                        .log("Canceling inactive download: %s",
                            download.spec.info().name());
                    // Cancelling the dispatcher, without interruption, ends the registration
                    // futures that are waiting on it.
                    ResultDispatcher<DownloadResult> result = downloadFutures.remove(downloadId);
                    if (result != null) {
                        result.cancel(false);
                    }
                    store.remove(downloadId);
                    updateJob = true;
                } else {
                    logger.at(Level.INFO)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "cancel", 254, "ScheduledDownloadManager.java")
                        .log("Canceling completed download: %s",
                            download.spec.info().name());
                    // A completed record is only dropped; nothing is scheduled and no futures
                    // change.
                    store.remove(downloadId);
                }
            }
        }

        // Only the inactive-pending path changes which downloads are pending, so only that path
        // reschedules.
        if (updateJob) {
            scheduleDownloads(jobScheduler, store, null, nowMillis,
                "download cancelled");
        }
        // Reached alike for an unknown id, an inactive record and a completed record.
        return Futures.immediateFuture(null);
    }

    /**
     * Called when an active download ends, with exactly one of result and failure set. It removes
     * the active entry and refreshes the task that served its constraints. It then either keeps
     * the record for another attempt or resolves the download and cancel futures, and finally
     * schedules again. The id must be active; otherwise checkNotNull throws.
     */
    static void onDownloadStopped(ConstraintListener jobScheduler, DownloadStore store,
            String downloadId, DownloadResult result, Throwable failure, ExponentialBackoff backoff,
            long nowMillis) throws IOException, CacheOperationException {
        Preconditions.checkArgument((failure == null) != (result == null));
        Preconditions.checkArgument(nowMillis > 0);
        boolean isPermanentFailure = false;
        boolean isCanceled;
        DownloadRecord download;
        DownloadPackSpec spec;
        synchronized (lock) {
            ActiveDownloads activeDownloads2 = activeDownloads;
            ActiveDownload active = activeDownloads2.downloads.remove(downloadId);
            if (active != null) {
                NetworkConstraints constraints = active.constraints;
                ScheduledDownloadTask task = activeDownloads2.tasks.get(constraints);
                // The task is refreshed only if one is still registered for the stopped download's
                // constraints.
                if (task != null) {
                    activeDownloads2.refreshTask(task);
                }
            }

            download = Preconditions.checkNotNull(active).download;
            boolean succeeded = failure == null;

            // A pending cancel future marks this stop as a cancellation. A download that was
            // already stopping when it ended counts as paused, which later skips the backoff.
            isCanceled = cancelFutures.containsKey(downloadId);
            boolean isPaused = active.isStopping();

            if (failure != null) {
                // A 4xx response anywhere in the cause chain makes the failure permanent.
                for (Throwable e = failure; e != null; e = e.getCause()) {
                    if (e instanceof HttpException) {
                        HttpException httpException = (HttpException) e;
                        boolean isPermanentFailure2 = false;
                        HttpResponse response = httpException.response;
                        // Examples: a 404 anywhere in a wrapped HttpException makes the failure
                        // permanent. A 503, or an HttpException with no response, does not, and
                        // the walk continues down the causes.
                        if (response != null) {
                            int code = response.statusCode;
                            if (400 <= code && code < 500) {
                                isPermanentFailure2 = true;
                            }
                        }
                        if (isPermanentFailure2) {
                            logger.at(Level.CONFIG)
                                .withCause(failure)
                                .withInjectedLogSite(
                                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                    "isPermanentFailure", 756, "ScheduledDownloadManager.java")
                                .log("Failure is permanent");

                            isPermanentFailure = true;
                            break;
                        }
                    }
                }

                if (!isPermanentFailure) {
                    logger.at(Level.CONFIG)
                        .withCause(failure)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "isPermanentFailure", 761, "ScheduledDownloadManager.java")
                        .log("Failure is NOT permanent");
                }
            } else {
                isPermanentFailure = false;
            }

            spec = download.spec;
            // A non-positive ttl never expires. Example: a record created at 1000 with a ttl of
            // 500 is expired once now exceeds 1500, for instance at 1600.
            boolean isExpired = (spec.ttlMillis() > 0 && nowMillis > spec.createdMillis()
                + spec.ttlMillis());
            logger.at(Level.INFO)
                .withInjectedLogSite(
                    "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                    "onStopped", 328, "ScheduledDownloadManager.java")
                .log("Download stopped: %s, %s%s%s%s%s, size: %s",
                    download.spec.info()
                        .name(),
                    succeeded ? "succeeded" : "failed",
                    succeeded ? "" :
                        isPermanentFailure ? " (permanent)" : " (retriable)",
                    isCanceled ? " cancelled" : "", isPaused ? " paused" : "",
                    isExpired ? " expired" : "",
                    DebugFormat.formatProgress(download.spec.info()
                            .totalSize(),
                        download.file()
                            .length()));

            // A record is kept for another attempt only when it failed, was neither cancelled nor
            // expired, and was either paused or failed retriably. Every success, cancellation,
            // expiry and permanent failure goes to the completion branch.
            if (!succeeded && !isCanceled && !isExpired && (isPaused
                    || !isPermanentFailure)) {
                // A paused record gets no store call here, so its attempt count and next attempt
                // time stay as they were.
                if (!isPaused) {
                    TimeUnit timeUnit = TimeUnit.SECONDS;
                    long minDelaySeconds = backoff.minDelaySeconds;
                    long maxDelaySeconds = backoff.maxDelaySeconds;
                    // Trace with a minimum of 10 s and a maximum of 300 s: 0 attempts gives 10 s;
                    // 2 attempts doubles twice to 40 s; 5 attempts reaches 320, stops there, and
                    // keeps the 300 s maximum. The delay is the minimum times two to the number of
                    // attempts, capped at the maximum.
                    long attemptsLeft = download.attempts;
                    // The delay doubles per attempt and is capped at the maximum delay.
                    while (true) {
                        long nextAttemptsLeft;
                        nextAttemptsLeft = attemptsLeft - 1;
                        if (attemptsLeft <= 0) {
                            maxDelaySeconds = minDelaySeconds;
                            break;
                        }
                        attemptsLeft = nextAttemptsLeft;
                        minDelaySeconds <<= 1;
                        if (minDelaySeconds >= maxDelaySeconds) {
                            break;
                        }
                    }

                    // Adds a random 0 to 9 extra seconds. Example: a 40 s delay becomes 40 to 49
                    // s, which is 40000 to 49000 ms.
                    long backoffMillis = timeUnit.toMillis(maxDelaySeconds
                        + ExponentialBackoff.random.nextInt(10));
                    // The attempt count rises only for retriable failures, so pauses do not
                    // lengthen later backoffs.
                    download.attempts += 1;
                    long nextAttemptMillis = nowMillis + backoffMillis;
                    // Rejects a sum that is not positive, as happens when it overflows.
                    Preconditions.checkArgument(nextAttemptMillis > 0);
                    download.nextAttemptMillis = nextAttemptMillis;
                    logger.at(Level.INFO)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "updateDownloadRetry", 774, "ScheduledDownloadManager.java")
                        .log("Setting next retry time for %s to %s (%d "
                                + "ms from now)",
                            download.spec.info()
                                .name(),
                            DebugFormat.formatTime(nextAttemptMillis), backoffMillis);

                    // The described cause is saved with the retried record. scheduleDownloads
                    // starts the record again once nextAttemptMillis has been reached.
                    download.error = describeCause(failure);
                    store.update(download);
                }
            } else {
                // Resolves the registration future with the failure or the result, then completes
                // any pending cancel future.
                ResultDispatcher<DownloadResult> future = downloadFutures.remove(downloadId);
                if (future != null) {
                    if (failure != null) {
                        future.setException(failure);
                    } else {
                        future.set(result);
                    }
                }
                ResultDispatcher<Void> cancelFuture = cancelFutures.remove(downloadId);
                if (cancelFuture != null) {
                    cancelFuture.set(null);
                }
                // When no caller waits on either future, the outcome stays in the store through
                // markFailed with the described cause, which is an empty string for a success
                // because failure is null. Otherwise the record is removed.
                if (future == null && cancelFuture == null) {
                    store.markFailed(downloadId, describeCause(failure));
                } else {
                    store.remove(downloadId);
                }
            }
        }
        // Runs after every stop, whichever branch was taken.
        scheduleDownloads(jobScheduler, store, null, nowMillis,
            "download stopped");
    }

    /**
     * Joins the simple class name and message of each throwable down the cause chain. Example: an
     * IOException "read" caused by an HttpException "gone" gives "IOException:read >>>>
     * HttpException:gone". A null message prints as null, and a null failure yields an empty
     * string.
     */
    private static String describeCause(Throwable failure) {
        StringBuilder error = new StringBuilder();
        for (Throwable current = failure; current != null; current = current.getCause()) {
            if (error.length() > 0) {
                error.append(" >>>> ");
            }
            error.append(current.getClass()
                .getSimpleName())
                .append(":")
                .append(current.getMessage());
        }
        return error.toString();
    }

    /**
     * Matches pending downloads to registered download tasks and to scheduled jobs. An optional
     * trigger task is first registered under its constraints. Pending records are reduced to the
     * highest-priority group at or above the running priority, and lower-priority active downloads
     * are stopped. Due records start on the task for their constraints, the rest get delayed jobs,
     * and constraint sets with no pending record are passed to notifyConstraints. The trigger task
     * is refreshed even when scheduling throws.
     */
    static void scheduleDownloads(ConstraintListener jobScheduler, DownloadStore store,
        ScheduledDownloadTask trigger, long nowMillis, String cause) throws IOException,
        CacheOperationException {
        Preconditions.checkArgument(nowMillis > 0);
        synchronized (lock) {
            if (trigger != null) {
                activeDownloads.tasks.put(trigger.constraints, trigger);
            }

            int downloadCount = 0;
            int pauseCount = 0;
            int scheduleCount = 0;
            try {
                List<DownloadRecord> pendingDownloads = store.loadAll(false);
                int minActiveDownloadPriority = 0;
                // The first non-stopping active download the iteration meets sets the baseline
                // priority; with none, the baseline stays 0.
                for (ActiveDownload active : activeDownloads.downloads.values()) {
                    if (!active.isStopping()) {
                        minActiveDownloadPriority = active.download.spec.priority();
                        break;
                    }
                }

                // Only the pending downloads of the highest priority are kept.
                int minPendingPriority = minActiveDownloadPriority;
                Map<NetworkConstraints, List<DownloadRecord>> pendingDownloadsByConstraints =
                    new HashMap<>();
                // Larger numbers win: a record above the current level clears every group kept so
                // far. Example with a baseline of 0: priorities 1, 3, 2, 3 keep only the two
                // priority 3 records, grouped by constraints. A record that is already active is
                // skipped, and one below the baseline is never kept.
                for (DownloadRecord download : pendingDownloads) {
                    if (activeDownloads.isActive(download.spec.id())) {
                        continue;
                    }

                    int priority = download.spec.priority();
                    if (priority < minPendingPriority) {
                        continue;
                    }
                    if (priority > minPendingPriority) {
                        pendingDownloadsByConstraints.clear();
                        minPendingPriority = priority;
                    }

                    NetworkConstraints constraints = ConstraintSets.constraintsFor(download);
                    List<DownloadRecord> list = pendingDownloadsByConstraints.get(constraints);
                    if (list == null) {
                        list = new ArrayList<>();
                        pendingDownloadsByConstraints.put(constraints, list);
                    }
                    list.add(download);
                }

                // The listing is built only when INFO logging is enabled. Running ids get an @
                // mark, and records in the kept group get their description appended.
                if (logger.at(Level.INFO).isEnabled()) {
                    Set<DownloadRecord> downloadsThatWontBeProcessedYet = null;
                    for (List<DownloadRecord> list : pendingDownloadsByConstraints.values()) {
                        for (DownloadRecord download : list) {
                            if (downloadsThatWontBeProcessedYet == null) {
                                downloadsThatWontBeProcessedYet = new HashSet<>();
                            }
                            downloadsThatWontBeProcessedYet.add(download);
                        }
                    }
                    if (downloadsThatWontBeProcessedYet == null) {
                        downloadsThatWontBeProcessedYet = Collections.emptySet();
                    }

                    if (!pendingDownloads.isEmpty()) {
                        StringBuilder pendingList = new StringBuilder();
                        for (DownloadRecord d : pendingDownloads) {
                            if (pendingList.length() > 0) {
                                pendingList.append(", ");
                            }
                            pendingList.append(d.spec.info().name());
                            if (activeDownloads.downloads.containsKey(d.spec.id())) {
                                pendingList.append(" @");
                            }
                            if (downloadsThatWontBeProcessedYet.contains(d)) {
                                pendingList.append(" ")
                                    .append(d.spec.description());
                            }
                        }
                        logger.at(Level.INFO)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "logPendingDownloads", 579, "ScheduledDownloadManager.java")
                            .log("Scheduling downloads: %s%s %d pending: %s",
                                cause, trigger == null ? "" : " (" + trigger.constraints + ")",
                                pendingDownloads.size(), pendingList.toString());
                    }
                }

                // All kept records share one priority, so the first record of any group gives it.
                // Preemption happens only when that priority exceeds the baseline; pauseCount is
                // then the map size after every active download has been stopped with code 4.
                if (!pendingDownloadsByConstraints.isEmpty()) {
                    int highestPendingPriority = pendingDownloadsByConstraints.values()
                        .iterator()
                        .next()
                        .get(0).spec.priority();
                    if (highestPendingPriority > minActiveDownloadPriority) {
                        logger.at(Level.CONFIG)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "schedule", 454, "ScheduledDownloadManager.java")
                            .log("Preempting all active downloads with lower"
                                    + " priority "
                                    + "of %d, incoming priority: %d", minActiveDownloadPriority,
                                highestPendingPriority);
                        ActiveDownloads activeDownloads2 = activeDownloads;
                        Iterator<ActiveDownload> it2 = activeDownloads2.downloads.values().iterator();
                        while (it2.hasNext()) {
                            it2.next()
                                .stop(4, activeDownloads2.listeners);
                        }
                        pauseCount = activeDownloads2.downloads.size();
                    }

                    // Each registered task is offered only the kept records for its own
                    // constraints. Records whose next attempt time has not yet come stay pending.
                    Iterator<ScheduledDownloadTask> it3 = activeDownloads.tasks.values().iterator();
                    List<DownloadRecord> downloadsToStart = null;
                    int startedCount = 0;
                    while (it3.hasNext()) {
                        ScheduledDownloadTask activeTask = it3.next();
                        logger.at(Level.CONFIG)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "downloadForActiveTasks", 652, "ScheduledDownloadManager.java")
                            .log("Requesting downloads for constraints: %s",
                                activeTask.constraints);
                        // One list is reused for all tasks and cleared for each task.
                        if (downloadsToStart == null) {
                            downloadsToStart = new ArrayList<>();
                        } else {
                            downloadsToStart.clear();
                        }

                        NetworkConstraints constraints = activeTask.constraints;
                        List<DownloadRecord> downloads = pendingDownloadsByConstraints.get(constraints);
                        if (downloads != null) {
                            Iterator<DownloadRecord> it4 = downloads.iterator();
                            while (it4.hasNext()) {
                                DownloadRecord download = it4.next();
                                long nextAttemptMillis = download.nextAttemptMillis;
                                if (nextAttemptMillis <= nowMillis) {
                                    logger.at(Level.FINEST)
                                        .withInjectedLogSite(
                                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                            "downloadForActiveTasks", 668, "ScheduledDownloadManager.java")
                                        .log("Requested download details: %s", download);
                                    String fileGroup = download.spec.id();
                                    ListenableFuture<CachedResource> startFuture = activeTask.download(download);
                                    // awaitDownload runs once the start future is done, either way, and
                                    // failures of the chain go to StopFailureCallback on the task
                                    // executor.
                                    ListenableFuture<DownloadResult> resultFuture = Futures.whenAllComplete(new ListenableFuture[] {startFuture})
                                        .call(() -> activeTask.awaitDownload(startFuture, fileGroup, download), activeTask.executor);
                                    CancellableFuture.catching(resultFuture, Throwable.class,
                                        new StopFailureCallback(download), activeTask.executor);

                                    downloadsToStart.add(download);
                                    startedCount++;
                                } else {
                                    logger.at(Level.INFO)
                                        .withInjectedLogSite(
                                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                            "downloadForActiveTasks", 673, "ScheduledDownloadManager.java")
                                        .log("Skipping download: %s, next retry: %s, now:"
                                            + " %s", download.spec.info()
                                        .name(),
                                        DebugFormat.formatTime(nextAttemptMillis), DebugFormat.formatTime(nowMillis));
                                }
                            }
                            // Removing the started records leaves only the waiting ones, so the
                            // jobs scheduled next cover just those, and a group emptied here gets
                            // no job.
                            downloads.removeAll(downloadsToStart);
                            if (downloads.isEmpty()) {
                                pendingDownloadsByConstraints.remove(constraints);
                            }
                        }
                    }
                    downloadCount = startedCount;

                    // Runs only when some kept group existed; scheduleCount is the number of
                    // records left waiting.
                    scheduleCount = scheduleForPending(jobScheduler, pendingDownloadsByConstraints, nowMillis);
                }

                // Starts from every known constraint set and removes the set of every pending
                // record, including active and lower-priority ones, so only sets with nothing
                // pending at all remain.
                Set<NetworkConstraints> constraintsToCancel = new HashSet<>(ConstraintSets.constraintSets);
                for (DownloadRecord download : pendingDownloads) {
                    constraintsToCancel.remove(ConstraintSets.constraintsFor(download));
                }
                logger.at(Level.CONFIG)
                    .withInjectedLogSite(
                        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                        "cancelTasks", 543, "ScheduledDownloadManager.java")
                    .log("Canceling download tasks with no pending downloads:"
                        + " %s", constraintsToCancel);

                Iterator<NetworkConstraints> it6 = constraintsToCancel.iterator();
                while (it6.hasNext()) {
                    NetworkConstraints constraints = it6.next();
                    // A failure for one set is logged and reported to listeners, and the loop
                    // continues with the remaining sets.
                    try {
                        jobScheduler.notifyConstraints(constraints);
                    } catch (JobCancelException e) {
                        logger.at(Level.WARNING)
                            .withCause(e)
                            .withInjectedLogSite(
                                "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                                "cancelTasks", 548, "ScheduledDownloadManager.java")
                            .log("Failed to cancel job for constraints: %s", constraints);
                        listeners.dispatch(listener -> listener.onJobCancelFailed(e));
                    }
                }
            } finally {
                // The counts stay 0 when an exception stops scheduling before they are set, so the
                // summary reports only work that was counted.
                if (downloadCount > 0 || pauseCount > 0 || scheduleCount > 0) {
                    logger.at(Level.INFO)
                        .withInjectedLogSite(
                            "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                            "schedule", 473, "ScheduledDownloadManager.java")
                        .log("Scheduling result: %d started, %d paused, %d scheduled",
                            downloadCount, pauseCount, scheduleCount);
                }
                logger.at(Level.CONFIG)
                    .withInjectedLogSite(
                        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                        "schedule", 476, "ScheduledDownloadManager.java")
                    .log("Active after scheduling: %s", activeDownloads);
                // Refreshing the trigger here happens on success and on failure alike.
                if (trigger != null) {
                    activeDownloads.refreshTask(trigger);
                }
            }
        }
    }

    /**
     * Schedules one job per remaining constraint group and returns how many records those jobs
     * cover. A CacheOperationException is reported to listeners and rethrown, which skips the
     * groups not yet reached.
     */
    private static int scheduleForPending(ConstraintListener jobScheduler,
            Map<NetworkConstraints, List<DownloadRecord>> pendingDownloadsByConstraints, long nowMillis)
            throws CacheOperationException {
        int result = 0;
        try {
            for (NetworkConstraints constraints : pendingDownloadsByConstraints.keySet()) {
                Collection<DownloadRecord> downloads = pendingDownloadsByConstraints.get(constraints);
                Preconditions.checkArgument(nowMillis > 0);

                // The delay is the time to the earliest next attempt in the group, floored at 0.
                // Example: records due at now+2500 ms and now+9000 ms give 2500 ms, which
                // truncates to 2 s; a record that is already overdue gives 0.
                long delay = Long.MAX_VALUE;
                for (DownloadRecord download : downloads) {
                    long nextAttemptMillis = download.nextAttemptMillis;

                    long wait = nextAttemptMillis - nowMillis;
                    if (wait < delay) {
                        delay = wait;
                    }
                }
                if (delay < 0) {
                    delay = 0;
                }

                int delaySeconds = (int) TimeUnit.MILLISECONDS.toSeconds(delay);
                logger.at(Level.INFO)
                    .withInjectedLogSite(
                        "com/google/android/libraries/micore/superpacks/scheduling/ScheduledDownloadManager",
                        "scheduleForPending", 627, "ScheduledDownloadManager.java")
                    .log("Scheduling job with delay of %ds for %s, %d candidates",
                        delaySeconds, constraints, downloads.size());
                jobScheduler.notifyConstraintsWithAttempts(constraints, delaySeconds);

                result += downloads.size();
            }
        } catch (CacheOperationException e) {
            listeners.dispatch(listener -> listener.onJobScheduleFailed(e));
            throw e;
        }
        return result;
    }
}
