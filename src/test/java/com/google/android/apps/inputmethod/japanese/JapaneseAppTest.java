/*
 * Robolectric tests of the Japanese application's preference work. The first checks that
 * setUpScreenReceiver copies the layout preference onto each orientation-suffixed key. The second
 * seeds old-style keys and checks what applyPreferenceDefaults writes in their place and what it
 * removes.
 */
package com.google.android.apps.inputmethod.japanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.PrefKeys;
import unnamed.PreferenceStore;

/** The Japanese application's start: orientation copies, and the migration of old settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = JapaneseApp.class)
public class JapaneseAppTest {

  @Test
  public void startCopiesOrientationKeys() {
    JapaneseApp app = (JapaneseApp) RuntimeEnvironment.getApplication();
    // The key registry is one per process; each test has an application of its own.
    PrefKeys.instance = null;
    PreferenceStore store = PreferenceStore.getInstance(app);
    String layout = app.getString(2131821461);
    store.putString(layout, "test-layout");
    // The suffixed keys are removed first, so the later assertions can only pass on values written
    // by setUpScreenReceiver.
    for (String suffix : PrefKeys.SUFFIXES) {
      store.remove(layout + suffix);
    }
    app.setUpScreenReceiver();
    for (String suffix : PrefKeys.SUFFIXES) {
      assertEquals("test-layout", store.getString(layout + suffix, null));
    }
  }

  @Test
  public void oldSettingsAreMigrated() {
    JapaneseApp app = (JapaneseApp) RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    PreferenceStore store = PreferenceStore.getInstance(app);
    // The key is removed so that its presence at the end shows applyPreferenceDefaults wrote it.
    store.remove(app.getString(2131821482));
    store.putBoolean("pref_launched_at_least_once", true);
    store.putInt("pref_portrait_keyboard_height_ratio_key", 100);
    store.putString("pref_landscape_layout_adjustment_key", "RIGHT");
    store.putBoolean("pref_use_portrait_keyboard_settings_for_landscape_key", true);

    app.applyPreferenceDefaults(store);

    int min = res.getInteger(2131755188);
    int max = res.getInteger(2131755183);
    // The expected height takes the old ratio 100, subtracts 70, scales it by the resource range
    // over 60 and adds the minimum, all in integer arithmetic, then multiplies by a resource
    // factor. With, say, min 80 and max 140: 30 * 60 / 60 + 80 gives 110 before the factor.
    float scaled = ((100 - 70) * (max - min) / 60 + min) * Float.parseFloat(res.getString(2131821543));
    assertEquals(Float.toString(scaled), store.getString(2131821460, null));
    // The keyboard reads the migrated height, stored as text, as its float.
    assertEquals(scaled, store.getFloat(2131821478, 0f), 0f);
    assertEquals(res.getString(2131821368), store.getString(2131821469, null));
    assertFalse(store.getBoolean(2131821426, true));
    assertFalse(store.contains("pref_launched_at_least_once"));
    assertTrue(store.contains(2131821482));
  }
}
