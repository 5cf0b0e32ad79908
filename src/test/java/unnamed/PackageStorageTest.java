/*
 * Each test starts a LocalDataServer on a temporary folder and points UpdateUrlProvider's base-URL
 * preference at it, so the update check reads the ja_data.json and data files written into that
 * folder. load reads package definitions from an xml resource and looks up one package by a string
 * resource. The first test schedules an install of version 2 and polls, idling the main looper,
 * until MozcJNI reports a loaded file. The second test serves version 1, registers a Listener and
 * waits on its latch until the check fails with no update and no package directory.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.inputmethod.japanese.session.MozcJNI;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import localserver.LocalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dictionary data package: definitions from xml, the update check, the download. */
@RunWith(RobolectricTestRunner.class)
public class PackageStorageTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  private LocalDataServer server;
  private Context context;

  /** Hears the check's outcome. */
  static final class Listener implements PackageUpdateListener {
    /**
     * Either outcome counts it down once, so await returns when the first outcome arrives.
     */
    final CountDownLatch done = new CountDownLatch(1);
    /**
     * Set only by onFailure.
     */
    UpdateResult failure;

    @Override public void onStart(DownloadablePackage fs) {}

    @Override public void onSuccess(DownloadablePackage fs) {
      done.countDown();
    }

    @Override public void onFailure(DownloadablePackage fs, UpdateResult result) {
      failure = result;
      done.countDown();
    }

    @Override public String getName() {
      return "test";
    }
  }

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    server = new LocalDataServer(folder.getRoot(), 0);
    // The base URL is stored before any PackageStorage is created in the tests.
    PreferenceStore.getInstance(context)
        .putString(UpdateUrlProvider.PREF_KEY_BASE_URL, server.baseUrl());
  }

  @After
  public void tearDown() {
    server.close();
  }

  private DownloadablePackage load(PackageStorage storage) {
    // findPackage searches what load has just read, so load must come first.
    storage.load(context, 2131230721);
    return storage.findPackage(context.getString(2131821273));
  }

  @Test
  public void newerDataFileIsDownloadedAndLoadedIntoTheEngine() throws Exception {
    // The manifest names version 2 and the data file that the server then returns.
    write("ja_data.json", "{\"version\": \"2\", \"url\": \"mozcdata-2.data\"}");
    write("mozcdata-2.data", "JAPANESE IME STAND-IN DATA\ndictionary v2");
    Globals globals = Globals.getInstance();
    globals.initialize(context, DataFileSpec.DEFAULT, MozcDataFileManager.getInstance(context));
    PackageStorage storage = new PackageStorage();
    DownloadablePackage pkg = load(storage);
    // Cleared so the polling loop waits for this test's load and not an earlier one.
    MozcJNI.loadedDataFile = null;
    new MozcDataConsumer(context, storage, globals).scheduleInstall(globals, storage, pkg);
    // Up to 200 rounds of 50 ms, about ten seconds; each round idles the main looper so that work
    // posted there runs.
    for (int i = 0; i < 200 && MozcJNI.loadedDataFile == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(50);
    }
    File installed = MozcDataFileManager.getInstance(context).getDownloadedDataFile();
    // The engine loaded the installed copy, whose bytes are exactly those served.
    assertEquals(installed.getAbsolutePath(), MozcJNI.loadedDataFile);
    assertEquals("JAPANESE IME STAND-IN DATA\ndictionary v2",
        new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
  }

  @Test
  public void sameVersionOnServerIsNoUpdate() throws Exception {
    // With version 1 served, the check ends in onFailure with hasUpdate false.
    write("ja_data.json", "{\"version\": \"1\", \"url\": \"mozcdata-1.data\"}");
    PackageStorage storage = new PackageStorage();
    DownloadablePackage pkg = load(storage);
    Listener listener = new Listener();
    storage.register(listener, pkg);
    assertTrue(listener.done.await(10, TimeUnit.SECONDS));
    assertTrue(!listener.failure.hasUpdate);
    // Nothing was downloaded, so the package has no directory.
    assertNull(storage.getPackageDirectory(pkg));
  }

  private void write(String name, String text) throws Exception {
    // Files are written into the served folder under their own names.
    Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
  }
}
