/*
 * Adds the ScheduledExecutorService calls to Scheduler. The delegate is handed to the Scheduler
 * constructor and also kept here, and each schedule method forwards its arguments unchanged to it
 * and returns its ScheduledFuture.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** A {@link Scheduler} that also runs tasks after a delay or at a rate, on the service it wraps. */
public class ListeningScheduledExecutorService extends Scheduler
    implements ScheduledExecutorService {
  /**
   * This is the same object passed to super, held under its scheduled type so the delayed and
   * periodic calls can reach it.
   */
  private final ScheduledExecutorService scheduled;

  public ListeningScheduledExecutorService(ScheduledExecutorService delegate) {
    super(delegate);
    this.scheduled = delegate;
  }

  @Override
  public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
    return scheduled.schedule(command, delay, unit);
  }

  @Override
  public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
    return scheduled.schedule(callable, delay, unit);
  }

  @Override
  public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period,
      TimeUnit unit) {
    // A fixed rate counts the period from start to start, while a fixed delay counts from one
    // run's end to the next start.
    return scheduled.scheduleAtFixedRate(command, initialDelay, period, unit);
  }

  @Override
  public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay,
      TimeUnit unit) {
    return scheduled.scheduleWithFixedDelay(command, initialDelay, delay, unit);
  }
}
