/*
 * Checks that duration records reach the log sink only while the debug preference is on, with both
 * feature flags already set. The same 12 ms IMS_ON_CREATE duration is recorded three times: before
 * the preference is on, while it is on, and after it is off. The sink's record count goes 0, 1, 1.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.core.TimerType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Monitoring records the app's timings once its preference and flags are on, and stops after. */
@RunWith(RobolectricTestRunner.class)
public class PrimesInitializerTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private void setPreference(boolean on) {
    PreferenceStore.getInstance(app).putBoolean(PrimesInitializer.debugKeyResId, on);
    // Idling lets a preference change listener posted to the main looper act before the next
    // record is sent.
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void timingsAreRecordedWhileThePreferenceAndFlagsAreOn() {
    // Taken before any record is made, so the later size checks count from an empty list.
    LogSink sink = LogSink.latest;
    FeatureFlags.INSTANCE.setBoolean(PrimesInitializer.metricsKeyResId, true);
    FeatureFlags.INSTANCE.setBoolean(PrimesInitializer.eventKeyResId, true);
    EventBus.INSTANCE.recordDuration(TimerType.IMS_ON_CREATE, 12L);
    assertTrue(sink.records.isEmpty());

    setPreference(true);
    EventBus.INSTANCE.recordDuration(TimerType.IMS_ON_CREATE, 12L);
    assertEquals(1, sink.records.size());
    assertTrue(sink.records.get(0).endsWith("duration IMS_ON_CREATE 12ms"));

    setPreference(false);
    EventBus.INSTANCE.recordDuration(TimerType.IMS_ON_CREATE, 12L);
    assertEquals(1, sink.records.size());
  }
}
