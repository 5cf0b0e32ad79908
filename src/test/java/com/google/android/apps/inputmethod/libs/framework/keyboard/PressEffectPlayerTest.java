/*
 * Clears the press-effect player singleton before each test so that getInstance builds a new
 * player, then presses a delete key twice. With vibration off, nothing vibrates; after the vibrate
 * preference is set true and the integer preference is set to 30, the shadow vibrator reports
 * vibrating for 30 ms.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.inputmethod.japanese.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A key press vibrates for the duration the preferences give, and only when enabled. */
@RunWith(RobolectricTestRunner.class)
public class PressEffectPlayerTest {

  private Application app;
  private Preferences preferences;
  private Vibrator vibrator;

  @Before
  public void setUp() {
    // Without this reset, an instance left over from another test would be returned.
    PressEffectPlayer.instance = null;
    app = RuntimeEnvironment.getApplication();
    preferences = Preferences.getInstance(app);
    vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
  }

  @Test
  public void onKeyPress_vibratesPerPreferences() {
    PressEffectPlayer player = PressEffectPlayer.getInstance(app);
    View key = new View(app);
    KeyData del = new KeyData(KeyEvent.KEYCODE_DEL, KeyData.Type.DECODE, null);

    player.onKeyPress(key, del);
    assertFalse(shadowOf(vibrator).isVibrating());

    // The settings screen's vibrate choice reaches the player through its listeners.
    preferences.putBoolean(R.string.pref_key_vibrate_on_keypress, true);
    // This preference is keyed by a literal resource id; the 30 written here is the millisecond
    // count asserted below.
    preferences.putInt(2131821383, 30);
    // Lets a second pass on the clock before the second press, the one expected to vibrate.
    SystemClock.sleep(1000);
    player.onKeyPress(key, del);
    assertTrue(shadowOf(vibrator).isVibrating());
    assertEquals(30, shadowOf(vibrator).getMilliseconds());
  }
}
