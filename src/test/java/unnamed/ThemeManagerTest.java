/*
 * Checks theme downloads from a local server. The theme index reaches a manager's observer, and a
 * theme package is saved and loaded, while a failed download leaves no file. The manager is built
 * through its private constructor with a string resolver that points the index base URL at the
 * server. It is then installed as the singleton, and tearDown clears it so each test builds its
 * own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.theme.core.ThemePackage;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeInfo;
import com.google.android.inputmethod.japanese.R;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalDataServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The theme index update and the theme package download, from the local theme server. */
@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
  private LocalDataServer server;
  private Context context;

  @Before
  public void setUp() throws Exception {
    context = RuntimeEnvironment.getApplication();
    server = new LocalDataServer(new File("stubs/localserver/themes"), 0);
    // The storage the factory returns is given the test's context before any manager is made.
    PackageStorageFactory.create().context = context;
  }

  @After
  public void tearDown() {
    ThemeManager.instance = null;
    server.close();
  }

  /** The manager, with a remote config that points it at the local server. */
  private ThemeManager manager() throws Exception {
    StringResolver remoteConfig = new StringResolver() {
      @Override
      public String getString(int resId) {
        // Only the index base URL is redirected; every other string comes from the resolver's
        // usual lookup.
        return resId == R.string.theme_index_base_url ? server.baseUrl() : super.getString(resId);
      }
    };
    Constructor<ThemeManager> constructor = ThemeManager.class.getDeclaredConstructor(
        Context.class, PackageStorage.class, StringResolver.class, ExecutorProvider.class);
    // The constructor is not public, so it is opened through reflection.
    constructor.setAccessible(true);
    ThemeManager.instance = constructor.newInstance(context, PackageStorageFactory.create(),
        remoteConfig, ExecutorProvider.getInstance(context));
    // getInstance now returns the manager just installed rather than making a new one.
    return ThemeManager.getInstance(context);
  }

  private static void waitFor(AtomicReference<?> result) throws InterruptedException {
    // At most 200 rounds of 25 ms, about five seconds; on timeout it returns quietly and the
    // caller sees null.
    for (int i = 0; i < 200 && result.get() == null; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
  }

  @Test
  public void theUpdatedIndexFromTheServerReachesTheObserver() throws Exception {
    AtomicReference<ThemeData> loaded = new AtomicReference<>();
    // The observer stores the loaded theme data, and the wait ends once it is set.
    manager().addObserver(loaded::set);
    waitFor(loaded);
    List<String> ids = new ArrayList<>();
    for (ThemeIndexProto$ThemeInfo theme : loaded.get().themes[0].themes) {
      ids.add(theme.themeId);
    }
    // The ids of the first group, in index order.
    assertEquals(List.of("ocean", "forest", "desert"), ids);
  }

  @Test
  public void aThemePackageIsDownloadedAndAFailedOneLeavesNoFile() throws Exception {
    AtomicReference<Boolean> result = new AtomicReference<>();
    ThemeDownloader downloader = new ThemeDownloader(context, (id, success) -> result.set(success));
    // The target path comes from the same helper the later load relies on, so loading by "files:"
    // plus the file name finds the download.
    File file = new File(DialogUtils.getDownloadPath(context, "forest"));
    downloader.download("forest", server.baseUrl() + "packages/forest.zip", file);
    waitFor(result);
    assertTrue(result.get());
    ThemePackage themePackage = DialogUtils.loadThemePackage(context, "files:" + file.getName());
    assertEquals("Forest", themePackage.getMetadata().description);

    // Cleared so the next wait blocks until the second download reports.
    result.set(null);
    File missing = new File(DialogUtils.getDownloadPath(context, "none"));
    downloader.download("none", server.baseUrl() + "packages/none.zip", missing);
    waitFor(result);
    // The server has no such package, so the callback reports failure and no file exists at the
    // target path.
    assertFalse(result.get());
    assertFalse(missing.exists());
  }
}
