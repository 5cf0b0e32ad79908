/*
 * Exercises scheduled pack downloads against a local file server rooted in a temporary folder.
 * Each download is registered with the task scheduler and the download store, and runDueJobs runs
 * the services the scheduler started. The tests then check the downloaded bytes, a 404 failure or
 * a retry scheduled after a connection failure. The store record, keyed "name:version", is removed
 * once a download succeeds or fails for good. It is kept, with one counted attempt, when the
 * download will be retried.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import localserver.LocalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scheduled pack downloads: registered, run by the job service, retried or failed for good. */
@RunWith(RobolectricTestRunner.class)
public class DownloadSchedulerTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private LocalDataServer server;
  private Application app;
  private FirebaseTaskScheduler scheduler;
  private DownloadStore store;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    server = new LocalDataServer(folder.getRoot(), 0);
    TaskSchedulerBuilder builder = FirebaseTaskScheduler.builder();
    builder.context = app;
    scheduler = builder.build();
    store = DefaultDownloadStore.create(StoreOptions.fromContext(app));
  }

  @After
  public void tearDown() {
    server.close();
  }

  private ListenableFuture<DownloadResult> register(String file) throws Exception {
    // The default pack is emoji version 3, so its record key is "emoji:3".
    return register(new PackId("emoji", 3), file);
  }

  private ListenableFuture<DownloadResult> register(PackId pack, String file) throws Exception {
    // The target file lies in the superpacks directory under the app cache and has the same name
    // as the served file.
    DownloadPackSpec spec = new DownloadPackSpec(pack, server.baseUrl() + file,
        new File(app.getCacheDir(), "superpacks/" + file), 1, false, false);
    return DownloadScheduler.registerDownload(
        scheduler, store, new DownloadRecord(spec), System.currentTimeMillis());
  }

  /** Lets the dispatcher start the due jobs, and runs each started job service. */
  private void runDueJobs() {
    shadowOf(Looper.getMainLooper()).idle();
    // Drains every service start the shadow application recorded. Each intent runs as one
    // TaskService start command with start id 1.
    for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
      Robolectric.buildService(TaskService.class, intent).create().startCommand(0, 1);
    }
  }

  @Test
  public void registeredDownloadRunsInTheJobAndLandsInTheCache() throws Exception {
    Files.write(new File(folder.getRoot(), "emoji-3.zip").toPath(),
        "pack bytes".getBytes(StandardCharsets.UTF_8));
    ListenableFuture<DownloadResult> result = register("emoji-3.zip");
    runDueJobs();
    // Waits up to ten seconds; path names the file the job wrote.
    String path = result.get(10, TimeUnit.SECONDS).path;
    assertEquals("pack bytes", new String(Files.readAllBytes(new File(path).toPath()),
        StandardCharsets.UTF_8));
    assertRecordRemoved("emoji:3");
  }

  @Test
  public void notFoundFailsForGood() throws Exception {
    ListenableFuture<DownloadResult> result = register("missing.zip");
    runDueJobs();
    try {
      result.get(10, TimeUnit.SECONDS);
      fail();
    } catch (ExecutionException e) {
      // The failed future's cause carries the HTTP status. A 404 ends with no retry, as the
      // removed record shows.
      assertEquals(404, ((HttpException) e.getCause()).response.statusCode);
    }
    assertRecordRemoved("emoji:3");
  }

  /** The job removes the record just after it completes the download's future. */
  private void assertRecordRemoved(String key) throws Exception {
    // Polls up to 100 times at 20 ms, about two seconds, because the record is removed only after
    // the future completes.
    for (int i = 0; i < 100 && store.get(key) != null; i++) {
      Thread.sleep(20);
    }
    assertNull(store.get(key));
  }

  @Test
  public void unreachableServerIsRetriedAfterThirtySecondsOrSo() throws Exception {
    // Closing the server before registering makes the connection fail.
    server.close();
    long start = System.currentTimeMillis();
    // Version 4 gives this record its own key, apart from the "emoji:3" used elsewhere.
    ListenableFuture<DownloadResult> result = register(new PackId("emoji", 4), "emoji-4.zip");
    runDueJobs();
    DownloadRecord record = store.get("emoji:4");
    // Polls for up to about ten seconds until the first failed attempt is recorded.
    for (int i = 0; i < 200 && record.attempts == 0; i++) {
      Thread.sleep(50);
      record = store.get("emoji:4");
    }
    assertEquals(1, record.attempts);
    long delay = record.nextAttemptMillis - start;
    // The delay is measured from before registration, so it includes registration and job time;
    // the bounds accept 30 s up to just under 50 s.
    assertTrue(delay >= 30000 && delay < 40000 + 10000);
    // The future stays pending while the download waits for its retry.
    assertFalse(result.isDone());
  }
}
