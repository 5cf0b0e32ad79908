/*
 * Checks that the usage-statistics preference decides whether a reported preference change sends
 * settings and parameters to the engine. After each store change the main looper is idled and the
 * engine synced, so the work has landed in MozcJNI's recorded fields before they are asserted.
 */
package com.google.android.apps.inputmethod.japanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.inputmethod.japanese.session.MozcJNI;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ConverterKind;
import unnamed.EventBus;
import unnamed.Globals;
import unnamed.MetricsTypes;
import unnamed.PreferenceStore;

/** With the usage statistics preference on, the settings and layout values reach the engine. */
@RunWith(RobolectricTestRunner.class)
public class UsageStatsToEngineTest {

  /** What the app's preference listener reports when a preference changes. */
  private static void preferenceChanged() {
    EventBus.instance.logMetrics(
        MetricsTypes.SHARED_PREFERENCE_CHANGED, "pref_key_sound_on_keypress");
  }

  @Test
  public void settingsReachTheEngine_onlyWhileThePreferenceIsOn() {
    JapaneseApp app = (JapaneseApp) RuntimeEnvironment.getApplication();
    Globals engine = Globals.getInstance(app, ConverterKind.DEFAULT);
    PreferenceStore store = PreferenceStore.getInstance(app);
    MozcJNI.settings = null;
    store.putBoolean(2131821436, true);
    // The follow-up to the preference write runs on the main looper, so the looper is idled before
    // the engine is synced.
    shadowOf(Looper.getMainLooper()).idle();
    engine.sync();
    assertNotNull(MozcJNI.settings);

    // Clearing the recorded parameters first leaves only those sent for this one reported change:
    // ids 7, 8 and 25 through 28.
    MozcJNI.parameters.clear();
    preferenceChanged();
    engine.sync();
    assertEquals(Set.of(7, 8, 25, 26, 27, 28), MozcJNI.parameters.keySet());

    store.putBoolean(2131821436, false);
    shadowOf(Looper.getMainLooper()).idle();
    engine.sync();
    // Both records are reset only after the switch-off has been synced, so nothing sent while
    // turning it off counts against the final check.
    MozcJNI.parameters.clear();
    MozcJNI.settings = null;
    preferenceChanged();
    engine.sync();
    assertTrue(MozcJNI.parameters.isEmpty());
    assertNull(MozcJNI.settings);
  }
}
