/*
 * Turns a scheduled executor into one whose tasks give listenable futures.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

/** Makes executor services whose tasks give listenable futures. */
public final class MoreExecutors {
  private MoreExecutors() {}

  public static ListeningScheduledExecutorService listeningDecorator(
      ScheduledExecutorService executor) {
    // An executor that already listens is returned as is, so repeated calls never stack wrappers.
    return executor instanceof ListeningScheduledExecutorService
        ? (ListeningScheduledExecutorService) executor
        : new ListeningScheduledExecutorService(executor);
  }
}
