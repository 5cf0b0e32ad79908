/*
 * Brings up the emoji suggestion module through the module manager and gives it a proxied input
 * method listener whose text before the cursor is fixed. It then sends the module the key -10073
 * with data 3. The tests expect the module to consume that key and to answer with exactly one sent
 * key event, -10074, whose data is the list of emoji candidates for the text. Latin letters and
 * kana are both matched as written.
 */
package com.google.android.apps.inputmethod.libs.search.emojisuggestion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.android.apps.inputmethod.libs.framework.module.IEmojiSuggestionExtension;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.Candidate;
import unnamed.ComponentReadiness;
import unnamed.EmojiSuggestionHook;
import unnamed.ImeListener;
import unnamed.KeyData;
import unnamed.ImeKeyEvent;
import unnamed.KeyboardListenerAware;
import unnamed.ModuleManager;

/** Emoji suggestions for the letters before the cursor, from the emoji.pb asset. */
@RunWith(RobolectricTestRunner.class)
public class EmojiSuggestionExtensionTest {

  /**
   * Key events the module sends back through the listener, in order; JUnit builds a new test
   * instance for each test, so each test starts with an empty list.
   */
  private final List<ImeKeyEvent> sent = new ArrayList<>();

  /** The input method's listener: the field holds {@code text}; sent key events are kept. */
  private ImeListener listener(String text) {
    // A dynamic proxy answers the listener calls: the fixed text before the cursor, empty text
    // after it, and sendKeyEvent recorded into sent; every other method returns null.
    return (ImeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {ImeListener.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getTextBeforeCursor":
              return text;
            case "getTextAfterCursor":
              return "";
            case "sendKeyEvent":
              sent.add((ImeKeyEvent) args[0]);
              return null;
            default:
              return null;
          }
        });
  }

  private KeyboardListenerAware moduleFor(String text) throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // Modules wait for the input method service to be up with the user unlocked; the service does
    // not announce it yet, so the test does.
    if (!ComponentReadiness.areComponentsReady("GIMS_UserUnlocked")) {
      // The check skips registering again when an earlier test in the same process has already
      // made the component ready.
      ComponentReadiness.registerComponents("GIMS_UserUnlocked");
      ComponentReadiness.requireComponents("GIMS_UserUnlocked");
    }
    ModuleManager modules = ModuleManager.getInstance(context);
    // Polls up to 100 times at 20 ms and idles the main looper between waits, so that work posted
    // while the module is created can run.
    for (int i = 0; i < 100 && modules.getModule(IEmojiSuggestionExtension.class) == null; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    // The Japanese IME hands its listener to the module through the hook.
    new EmojiSuggestionHook(context, listener(text));
    return (KeyboardListenerAware) modules.getModule(IEmojiSuggestionExtension.class);
  }

  @SuppressWarnings("unchecked")
  @Test
  public void typedLettersGetEmojiWhoseKeywordStartsWithThem() throws Exception {
    KeyboardListenerAware module = moduleFor("hap");
    // With hap before the cursor, the single expected candidate is 😀, arriving as the data of the
    // one reply event.
    assertTrue(module.consumeEvent(ImeKeyEvent.obtain(new KeyData(-10073, null, 3))));
    assertEquals(1, sent.size());
    KeyData reply = sent.get(0).getKeyData();
    assertEquals(-10074, reply.code);
    List<Candidate> candidates = (List<Candidate>) reply.data;
    assertEquals(1, candidates.size());
    assertEquals("😀", candidates.get(0).text.toString());
  }

  @SuppressWarnings("unchecked")
  @Test
  public void kanaTextIsMatchedAsItIs() throws Exception {
    KeyboardListenerAware module = moduleFor("ねこ");
    // The kana text is looked up without conversion, and the first candidate must be 🐱.
    module.consumeEvent(ImeKeyEvent.obtain(new KeyData(-10073, null, 3)));
    assertEquals("🐱", ((List<Candidate>) sent.get(0).getKeyData().data).get(0).text.toString());
  }
}
