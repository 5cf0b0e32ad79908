/*
 * The first test waits for MozcDataFileManager's start-up preparation and checks that the unpacked
 * file begins with the bundled header. It then shows that calling prepareAsync again makes
 * waitForPreparation report false. The second test fills a package directory with two versioned
 * data files and one unrelated file, and hands it to MozcDataConsumer through a PackageStorage
 * that returns that directory for any package. It checks that the engine loaded the installed copy
 * of the newer file. It also checks that the older download gets deleted, while the newer file and
 * the unrelated file stay.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.inputmethod.japanese.session.MozcJNI;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The engine data: unpacked from the app's asset at start; a newer download replaces it. */
@RunWith(RobolectricTestRunner.class)
public class MozcDataTest {
  private static final String HEADER = "JAPANESE IME STAND-IN DATA\n";

  @Test
  public void appStartUnpacksTheBundledData() throws IOException {
    MozcDataFileManager manager =
        MozcDataFileManager.getInstance(RuntimeEnvironment.getApplication());
    assertTrue(manager.waitForPreparation());
    assertTrue(new String(Files.readAllBytes(manager.getDataFile().toPath()),
        StandardCharsets.UTF_8).startsWith(HEADER));
    manager.prepareAsync();
    assertFalse(manager.waitForPreparation());
  }

  @Test
  public void newestDownloadedFileIsInstalledAndLoaded_olderOnesRemoved() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    final File dir = new File(app.getCacheDir(), "pack");
    dir.mkdirs();
    File older = new File(dir, "mozcdata-1");
    File newer = new File(dir, "mozcdata-2");
    File other = new File(dir, "readme");
    Files.write(older.toPath(), (HEADER + "version 1\n").getBytes(StandardCharsets.UTF_8));
    Files.write(newer.toPath(), (HEADER + "version 2\n").getBytes(StandardCharsets.UTF_8));
    Files.write(other.toPath(), new byte[] {1});
    // Both the names and the modification times put mozcdata-2 after mozcdata-1: 1.1e12 ms against
    // 1.0e12 ms.
    older.setLastModified(1000000000000L);
    newer.setLastModified(1100000000000L);
    PackageStorage storage = new PackageStorage() {
      @Override
      public File getPackageDirectory(DownloadablePackage fs) {
        return dir;
      }
    };
    Globals engine = Globals.getInstance(app, ConverterKind.DEFAULT);
    // onSuccess gets a null package, which the overridden getPackageDirectory never looks at.
    new MozcDataConsumer(app, storage, engine).onSuccess(null);
    // sync lets the engine finish before MozcJNI.loadedDataFile is read.
    engine.sync();

    File installed = MozcDataFileManager.getInstance(app).getDownloadedDataFile();
    assertEquals(installed.getAbsolutePath(), MozcJNI.loadedDataFile);
    assertEquals(HEADER + "version 2\n",
        new String(Files.readAllBytes(installed.toPath()), StandardCharsets.UTF_8));
    // Deletion happens in the background; the loop waits up to about two seconds for it.
    for (int i = 0; i < 100 && older.exists(); i++) {
      Thread.sleep(20);
    }
    assertFalse(older.exists());
    assertTrue(newer.exists());
    // A file not named like a data file is left in place.
    assertTrue(other.exists());
  }
}
