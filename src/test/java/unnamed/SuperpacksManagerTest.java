/*
 * Drives the data-pack manager against a local HTTP server. A manifest is fetched and checked
 * against a checksum, its packs are downloaded, unpacked and opened, and garbage collection
 * removes folders of other versions. setUp writes one zipped pack and a manifest naming it into
 * the temporary folder the server serves, and keeps the manifest's SHA-256 as the checksum.
 * Downloads run as started services, so await keeps starting them until the awaited future
 * completes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksGcRunner;
import com.google.android.apps.inputmethod.libs.dataservice.superpacks.SuperpacksTaskService;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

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

/** Data packs: a manifest registered from the server, its packs loaded, opened, and collected. */
@RunWith(RobolectricTestRunner.class)
public class SuperpacksManagerTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private LocalDataServer server;
  private Application app;
  private SuperpacksManager manager;
  private String manifestSum;

  @Before
  public void setUp() throws Exception {
    app = RuntimeEnvironment.getApplication();
    // Port 0 here; baseUrl gives the address the manifest must name.
    server = new LocalDataServer(folder.getRoot(), 0);
    try (ZipOutputStream zip = new ZipOutputStream(
        new FileOutputStream(new File(folder.getRoot(), "emoji-data.zip")))) {
      zip.putNextEntry(new ZipEntry("emoji.txt"));
      zip.write("smile".getBytes(StandardCharsets.UTF_8));
    }
    // Version 5, the same number register passes, with one pack named data at the server's URL.
    byte[] manifest = ("{\"name\":\"emoji\",\"version\":5,\"packs\":[{\"name\":\"data\",\"url\":\""
        + server.baseUrl() + "emoji-data.zip\",\"size\":200}]}").getBytes(StandardCharsets.UTF_8);
    Files.write(new File(folder.getRoot(), "emoji-5.json").toPath(), manifest);
    StringBuilder hex = new StringBuilder();
    // Each digest byte becomes two lower-case hex digits, giving the 64-character string register
    // sends as the checksum.
    for (byte b : MessageDigest.getInstance("SHA-256").digest(manifest)) {
      hex.append(String.format("%02x", b));
    }
    manifestSum = hex.toString();
    manager = SuperpacksManager.getManager(app);
  }

  @After
  public void tearDown() {
    server.close();
  }

  /** Runs the due download jobs until the future is done. */
  private <V> V await(Future<V> future) throws Exception {
    // At most 400 rounds of 25 ms, about ten seconds; future.get then returns the value or throws
    // ExecutionException wrapping the failure.
    for (int i = 0; i < 400 && !future.isDone(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      // Each service intent the manager started is run through a fresh SuperpacksTaskService until
      // none are left, so queued download tasks make progress.
      for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
        Robolectric.buildService(SuperpacksTaskService.class, intent).create().startCommand(0, 1);
      }
      Thread.sleep(25);
    }
    return future.get();
  }

  private Object register(String checksum) throws Exception {
    // Registration starts only after initialize completes, and it runs on the manager's executor.
    return await(FutureUtils.transformAsync(manager.initialize(),
        new RegisterManifestFunction(manager, "emoji", 5, server.baseUrl() + "emoji-5.json",
            checksum, 2), manager.executor));
  }

  private PackCollection loadAndOpen() throws Exception {
    await(new RegisterSlicingStrategyFunction(manager, "emoji", LangIdModelOptions.DEFAULT,
        LangIdModelType.DEFAULT).apply(null));
    return (PackCollection) await(new OpenPacksFunction(manager, "emoji").apply(null));
  }

  @Test
  public void manifestFromTheServerGivesOpenPacksAndTheSyncedVersion() throws Exception {
    // The returned manifest's version is the one in the JSON written in setUp.
    assertEquals(5, ((PackManifest) register(manifestSum)).version);
    PackCollection packs = loadAndOpen();
    // The opened pack's folder holds the zip's entry unpacked, with its text intact.
    assertEquals("smile", new String(Files.readAllBytes(
        new File(packs.entries.get("data"), "emoji.txt").toPath()), StandardCharsets.UTF_8));
    assertEquals(5, await(new GetSyncVersionFunction(manager, "emoji").apply(null)));
    // A name that was never registered reads -1.
    assertEquals(-1, await(new GetSyncVersionFunction(manager, "langid").apply(null)));
  }

  @Test
  public void manifestWithAnotherChecksumIsRefused() throws Exception {
    try {
      // Replacing the first two hex digits gives a checksum the manifest bytes are not expected to
      // match, so registering fails inside the future.
      register("00" + manifestSum.substring(2));
      fail();
    } catch (ExecutionException e) {
      assertTrue(e.getCause().getMessage().contains("Checksum"));
    }
    // The refused manifest leaves no synced version behind.
    assertEquals(-1, await(new GetSyncVersionFunction(manager, "emoji").apply(null)));
  }

  @Test
  public void gcRemovesThePacksOfOtherVersions() throws Exception {
    register(manifestSum);
    File current = loadAndOpen().entries.get("data");
    // A sibling folder named for another version of the pack, next to the current one.
    File stale = new File(current.getParentFile(), "data-4");
    assertTrue(stale.mkdirs());
    // The gc runner's future ends with FINISHED after the stale folder is deleted and the current
    // one is kept.
    assertEquals(TaskResult.FINISHED,
        await(new SuperpacksGcRunner(app).onRunTask(new TaskParams("superpacks-gc-task", null))));
    assertFalse(stale.exists());
    assertTrue(new File(current, "emoji.txt").exists());
  }
}
