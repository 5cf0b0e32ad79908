/*
 * Runs the superpack steps in order: initialize the manager, register the bundled manifest,
 * register a slicing strategy, then open the packs. It checks that the opened pack's directory
 * holds the English search file copied from the assets.
 */
package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bundled emoji superpack: its manifest and search data are copied from the app's assets. */
@RunWith(RobolectricTestRunner.class)
public class BundledEmojiPacksTest {
  /**
   * Idles the main looper and sleeps 25 ms per round, up to 200 rounds (about five seconds), so
   * callbacks posted to the main thread can complete. get then returns the value or throws the
   * failure, and blocks if the future is still not done.
   */
  private static <V> V await(Future<V> future) throws Exception {
    for (int i = 0; i < 200 && !future.isDone(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(25);
    }
    return future.get();
  }

  @Test
  public void bundledEmojiPacksAreCopiedFromTheAssets() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    SuperpacksManager manager = SuperpacksManager.getManager(app);
    // Registration is chained after initialize on the manager's executor, so it runs only after
    // initialization succeeds.
    await(FutureUtils.transformAsync(manager.initialize(), new RegisterManifestFunction(manager, "bundled_emoji", 300,
        "bundled:emoji", "", 2), manager.executor));
    await(new RegisterSlicingStrategyFunction(manager, "bundled_emoji", LangIdModelOptions.DEFAULT,
        LangIdModelType.DEFAULT).apply(null));
    PackCollection packs =
        (PackCollection) await(new OpenPacksFunction(manager, "bundled_emoji").apply(null));
    assertTrue(new File(packs.entries.get("bundled_emoji"), "emoji_search_en_us.tsv").exists());
  }
}
