/*
 * Starts the IME on an EditText in a plain activity through ImeOnField, switches to the symbol
 * keyboards with the "?123" key, and then taps keys by their visible labels. The tests check that
 * category keys change the emoji page, that emoji and emoticons are committed into the field, that
 * an emoticon share is reported on the event bus, and that the shared body shows only the open
 * keyboard's keys. Each tap is followed by idle, which waits for the background keyboard loads;
 * after each test, stopModules stops the background manager.
 */
package com.google.android.apps.inputmethod.libs.framework.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.google.android.inputmethod.japanese.ImeOnField.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.android.inputmethod.japanese.ImeOnField;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;
import unnamed.EmojiEventType;
import unnamed.EventBus;
import unnamed.MetricEvent;
import unnamed.MetricsTypeHandler;

/** The paged keyboards of the emoji and emoticon tabs, in the service on a text field. */
@RunWith(RobolectricTestRunner.class)
public class PageKeyboardsTest {

  private View inputView;
  private EditText field;

  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  @Before
  public void startOnField() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    field = new EditText(activity);
    activity.setContentView(field);
    field.requestFocus();
    inputView = ImeOnField.start(field).inputView;
    idle();
    tap("?123");
  }

  @Test
  public void emojiCategoryKeySwitchesPageAndEmojiIsCommitted() throws Exception {
    tap("絵文字");
    assertNotNull(find(inputView, "😂"));
    tap("動物");
    // Leaving the first category removes its emoji from the view tree, while the "ABC" key
    // remains.
    assertNull(find(inputView, "😂"));
    assertNotNull(find(inputView, "ABC"));
    tap("🐶");
    assertEquals("🐶", field.getText().toString());
  }

  @Test
  public void emoticonIsCommittedAndReportedShared() throws Exception {
    List<Object> shared = new ArrayList<>();
    // Keeps the first parameter of each EMOTICON_SHARED event; the handler is registered only
    // around the two taps and is unregistered by its class before the asserts.
    MetricsTypeHandler handler = new MetricsTypeHandler() {
      @Override
      public void handle(MetricEvent type, Object[] params) {
        shared.add(params[0]);
      }

      @Override
      public MetricEvent[] getSupportedTypes() {
        return new MetricEvent[] {EmojiEventType.EMOTICON_SHARED};
      }
    };
    EventBus.instance.register(handler);
    tap("顔文字");
    tap("(^o^)");
    EventBus.instance.unregister(handler.getClass());
    assertEquals("(^o^)", field.getText().toString());
    assertEquals(List.of("(^o^)"), shared);
  }

  @Test
  public void sharedBodyShowsOnlyTheOpenKeyboardsKeys() throws Exception {
    // After each switch, a key of the keyboard just left ("\"" and then "@") must no longer be
    // found.
    tap("\"");
    tap("123");
    assertNull(find(inputView, "\""));
    tap("顔文字");
    assertNull(find(inputView, "@"));
  }

  private void tap(String label) throws Exception {
    View key = find(inputView, label);
    // The label may sit in a child of a SoftKeyView, and in that case the click goes to the key
    // view itself.
    assertNotNull("no key " + label, key);
    (key.getParent() instanceof SoftKeyView ? (View) key.getParent() : key).performClick();
    idle();
  }

  /** Runs the main looper until it and the keyboard loads in the background have settled. */
  private void idle() throws InterruptedException {
    // Runs at least 10 rounds, then keeps going until a key labeled "enter" is found, up to 200
    // rounds 20 ms apart (about 4 seconds); the enter key's presence is taken to mean that a
    // keyboard has loaded.
    for (int i = 0; i < 200 && (i < 10 || find(inputView, "enter") == null); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
  }
}
