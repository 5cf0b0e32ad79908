/*
 * Sends metrics through EventBus.instance the way the input framework would, switches the
 * usage-stats preference with optIn, and reads back the event log. events() returns an empty list
 * while the log file does not exist yet. The first test checks that one input-view session gives
 * one log line whose session stats name the activated keyboard, and that nothing more is written
 * after opting out. The second test types one key on each of two keyboards and expects two logged
 * key events that differ in language.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.util.Base64;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.keyboard.Keyboard;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The metrics preference turns the reporters on the event hub on and off. */
@RunWith(RobolectricTestRunner.class)
public class ImeMetricsManagerTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final File log = new File(app.getFilesDir(), "clearcut/ANDROID_IME.log");

  private List<String> events() throws Exception {
    return log.exists() ? Files.readAllLines(log.toPath()) : List.of();
  }

  private void optIn(boolean on) {
    PreferenceStore.getInstance(app).putBoolean(R.string.pref_key_usage_stats, on);
    // Idling the main looper lets the preference change reach the reporters before the next metric
    // is logged.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void optedInSessionsReachTheClearcutLogAndStopWhenOptedOut() throws Exception {
    optIn(true);
    // Counts are taken from this baseline because earlier metrics may already be in the file.
    int before = events().size();
    // As the input bundle reports a keyboard, then the end of the input view.
    EventBus.instance.logMetrics(MetricsType.KEYBOARD_ACTIVATED,
        new Keyboard(), KeyboardType.SYMBOL, "ja", "default");
    // Only the end of the input view writes a line; the activation before it adds none, as the
    // before + 1 count shows.
    EventBus.instance.logMetrics(MetricsType.IMS_INPUT_VIEW_FINISHED);

    List<String> events = events();
    assertEquals(before + 1, events.size());
    String[] event = events.get(before).split(" ");
    assertEquals("10", event[1]);
    EventInfo info = MessageNano.mergeFrom(new EventInfo(), Base64.decode(event[2], 0));
    // The stats must carry the id that ImeMetricsUtils gives KeyEventKind.SYMBOL, for the SYMBOL
    // keyboard activated above.
    assertEquals(ImeMetricsUtils.getKeyboardTypeId(KeyEventKind.SYMBOL),
        info.sessionStats.keyboardType);

    optIn(false);
    EventBus.instance.logMetrics(MetricsType.IMS_INPUT_VIEW_FINISHED);
    // Once opted out, the same finishing call leaves the count unchanged.
    assertEquals(before + 1, events().size());
  }

  @Test
  public void keysTypedOnTwoKeyboardsAreLoggedEachUnderItsOwnKeyboard() throws Exception {
    optIn(true);
    EventBus.instance.logMetrics(MetricsType.KEYBOARD_ACTIVATED,
        new Keyboard(), KeyboardType.PRIME, "ja", "default");
    EventBus.instance.logMetrics(MetricsType.EVENT_HANDLED, Event.obtain(new KeyData(29, null, "a")));
    EventBus.instance.logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    EventBus.instance.logMetrics(MetricsType.KEYBOARD_ACTIVATED,
        new Keyboard(), KeyboardType.SYMBOL, "ja", "default");
    EventBus.instance.logMetrics(MetricsType.EVENT_HANDLED, Event.obtain(new KeyData(8, null, "1")));
    EventBus.instance.logMetrics(MetricsType.IME_COMPOSING_STOPPED);
    EventBus.instance.logMetrics(MetricsType.IMS_INPUT_VIEW_FINISHED);

    List<EventInfo> keyEvents = new ArrayList<>();
    for (String line : events()) {
      String[] event = line.split(" ");
      // Only lines with code 18 are collected; the test expects one for each keyboard used.
      if (event[1].equals("18")) {
        keyEvents.add(MessageNano.mergeFrom(new EventInfo(), Base64.decode(event[2], 0)));
      }
    }
    assertEquals(2, keyEvents.size());
    // The two events must differ in language even though both activations pass "ja".
    assertNotEquals(keyEvents.get(0).language, keyEvents.get(1).language);
  }
}
