package com.google.android.apps.inputmethod.libs.tv.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import com.google.android.inputmethod.japanese.ImeOnField;
import com.google.android.inputmethod.japanese.MozcService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The input method on a TV: its keyboard is the D-pad keyboard, typed on by moving the focus. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-notouch")
public class TVKeyboardTest {
  private MozcService service;

  @Test
  public void dPadMovesTheFocusAndSelectTypesTheFocusedKey() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(activity);
    activity.setContentView(field);
    field.requestFocus();
    service = ImeOnField.start(field);
    View inputView = service.inputView;
    // The TV shows the keyboard's window; the focus starts on the key in the middle (g).
    activity.getWindowManager().addView(inputView.getRootView(), new WindowManager.LayoutParams());
    ((View) inputView.getParent()).setVisibility(View.VISIBLE);
    settle();

    press(KeyEvent.KEYCODE_DPAD_UP);
    press(KeyEvent.KEYCODE_DPAD_CENTER);
    press(KeyEvent.KEYCODE_DPAD_RIGHT);
    press(KeyEvent.KEYCODE_DPAD_CENTER);
    assertEquals("ty", field.getText().toString());
  }

  /** Lets the keyboard's background loads and the main looper settle. */
  private static void settle() throws InterruptedException {
    for (int i = 0; i < 10; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }

  private void press(int keyCode) throws InterruptedException {
    long now = SystemClock.uptimeMillis();
    service.onKeyDown(keyCode, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0));
    service.onKeyUp(keyCode, new KeyEvent(now, now, KeyEvent.ACTION_UP, keyCode, 0));
    settle();
  }
}
