/*
 * Exercises the future helpers on three paths. A TaskScheduler task's own future carries its
 * result or its failure; FutureCatching turns one exception type into another;
 * FutureUtils.addCallback fires on completion. DirectExecutor runs the catch and the callback on
 * the thread that completes the future, so each outcome can be checked as soon as set or
 * setException returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The futures the background work is chained with. */
@RunWith(RobolectricTestRunner.class)
public class FutureChainTest {
  @Test
  public void taskSchedulerResultFollowsTheTasksFuture() throws Exception {
    // The executor is shut down in finally so that a failing assertion does not leave its thread
    // running.
    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    try {
      TaskScheduler scheduler = new TaskScheduler(executor);
      // The task itself returns a future; submit gives back one that completes with that inner
      // future's value, here "done".
      assertEquals("done", scheduler.submit(() -> FutureUtils.immediateFuture("done")).get(5, TimeUnit.SECONDS));
      // A task that throws makes the returned future fail, with the thrown IOException as its
      // cause.
      ListenableFuture failed = scheduler.submit(() -> {
        throw new IOException("no disk");
      });
      try {
        failed.get(5, TimeUnit.SECONDS);
        fail();
      } catch (ExecutionException e) {
        assertTrue(e.getCause() instanceof IOException);
      }
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void connectionFailureIsMappedToCacheServiceException() throws Exception {
    ResultFuture<Object> connection = new ResultFuture<>();
    // Only IOException failures go through ConnectionErrorMapper; the mapped future then fails
    // with a CacheServiceException cause.
    ListenableFuture<Object> mapped = FutureCatching.catching(
        connection, IOException.class, new ConnectionErrorMapper(), DirectExecutor.INSTANCE);
    connection.setException(new IOException("unbound"));
    try {
      mapped.get();
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause() instanceof CacheServiceException);
    }
  }

  @Test
  public void callbackIsToldTheValueAfterCompletion() {
    ResultFuture<String> future = new ResultFuture<>();
    final StringBuilder told = new StringBuilder();
    FutureUtils.addCallback(future, new FutureCallback<String>() {
      @Override
      public void onSuccess(String result) {
        told.append("value:").append(result);
      }

      @Override
      public void onFailure(Throwable failure) {
        told.append("failure");
      }
    }, DirectExecutor.INSTANCE);
    // Nothing has run before the future completes.
    assertEquals("", told.toString());
    future.set("x");
    // A second set on a future that is already complete changes neither the value nor the
    // callback's output, so the log stays "value:x".
    future.set("y");
    assertEquals("value:x", told.toString());
  }
}
