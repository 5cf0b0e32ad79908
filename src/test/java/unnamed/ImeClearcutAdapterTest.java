/*
 * Feeds one event and two increments of one counter through ImeClearcutAdapter, flushes it, and
 * reads back the two line-based log files under the app's clearcut directory. Each line is split
 * on spaces. The second column holds the event code and the third holds the Base64 payload.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Base64;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImeClearcutAdapterTest {
  @Test
  public void eventsAndCountersReachTheLocalClearcutLog() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ImeClearcutAdapter adapter = new ImeClearcutAdapter(app);
    File dir = new File(app.getFilesDir(), "clearcut");
    // The app start has logged its daily ping already.
    int before = Files.readAllLines(new File(dir, "ANDROID_IME.log").toPath()).size();

    // Only lines after the starting count are new, so the event assertions index from there.
    adapter.logEvent(new byte[] {8, 3}, 16);
    adapter.recordLong("TotalCommitTimes", 1);
    adapter.recordLong("TotalCommitTimes", 1);
    adapter.flush();

    List<String> events =
        Files.readAllLines(new File(dir, "ANDROID_IME.log").toPath(), StandardCharsets.UTF_8);
    // Exactly one new line appears, because the counter increments go to the other file and not to
    // the event log.
    assertEquals(before + 1, events.size());
    String[] event = events.get(before).split(" ");
    assertEquals("16", event[1]);
    assertEquals(Base64.encodeToString(new byte[] {8, 3}, Base64.NO_WRAP), event[2]);

    List<String> counters =
        Files.readAllLines(new File(dir, "IME_COUNTERS.log").toPath(), StandardCharsets.UTF_8);
    // Both increments of the same name end up in a single line of the counters file.
    assertEquals(1, counters.size());
    // Decoding as ISO-8859-1 maps every byte to one char, so the counter name can be found by a
    // substring search in the raw payload.
    String payload = new String(Base64.decode(counters.get(0).split(" ")[2], Base64.DEFAULT),
        StandardCharsets.ISO_8859_1);
    assertTrue(payload.contains("TotalCommitTimes"));
  }
}
