/*
 * Wraps a ScheduledExecutorService in a listening decorator and runs async callables through it
 * with no delay.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class TaskScheduler {

    public final ListeningScheduledExecutorService executor;

    public TaskScheduler(ScheduledExecutorService executor) {
        this.executor = MoreExecutors.listeningDecorator(executor);
    }

    public final ListenableFuture submit(AsyncCallable command) {
        long delay = 0;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The task rather than the ScheduledFuture is returned, so callers see the callable's
        // outcome; the listener runs on the completing thread and gets the scheduled future.
        TrustedListenableFutureTask listenableTask = TrustedListenableFutureTask.create(command);
        ScheduledFuture<?> future = executor.schedule(listenableTask, delay, unit);

        // Cancel the scheduled run once the task completes
        listenableTask.addListener(new FutureListener(future), DirectExecutor.INSTANCE);

        return listenableTask;
    }
}
