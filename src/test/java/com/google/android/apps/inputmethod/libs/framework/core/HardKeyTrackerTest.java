/*
 * Exercises a hard-key tracker with one shortcut, a left-Alt press followed by its release, and
 * counts the callback's runs in a field.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A registered hard-key shortcut (a tap of left Alt) runs its callback. */
@RunWith(RobolectricTestRunner.class)
public class HardKeyTrackerTest {

  private int calls;

  @Test
  public void handleKeyEvent_altTap_runsShortcutOnlyOnRelease() {
    HardKeyTracker tracker = new HardKeyTracker();
    // The callback increments the counter and returns true, since ++calls is positive from the
    // first call on; the key code and action pairs list the sequence of left Alt down, then left
    // Alt up.
    tracker.addShortcut(() -> ++calls > 0, 0, KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.ACTION_DOWN,
        KeyEvent.KEYCODE_ALT_LEFT, KeyEvent.ACTION_UP);

    // The press only advances the sequence, so it returns false and the callback has not run; the
    // release completes the sequence and returns true.
    assertFalse(tracker.handleKeyEvent(
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT)));
    assertTrue(tracker.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ALT_LEFT)));
    assertEquals(1, calls);
    // Another key pressed in between breaks the sequence.
    tracker.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ALT_LEFT));
    tracker.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
    assertFalse(tracker.handleKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ALT_LEFT)));
    assertEquals(1, calls);
  }
}
