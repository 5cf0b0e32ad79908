/*
 * Starts the input method on a focused text field in a plain activity. It switches tabs by
 * dispatching a key whose data names the tab's interface, and commits text by dispatching a commit
 * key. After each step it polls the main looper until the input bundle reports the requested
 * keyboard as loaded. Each test checks the active extension and the current keyboard type, and,
 * where a key is tapped, the field's text.
 */
package com.google.android.apps.inputmethod.japanese.symbol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.apps.inputmethod.libs.search.IEmoticonExtension;
import com.google.android.inputmethod.japanese.ImeOnField;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;

/** The symbol, digit, emoticon and emoji tabs, opened in the input method service by their key. */
@RunWith(RobolectricTestRunner.class)
public class SymbolKeyboardExtensionTest {

  /**
   * The field the input method is started on; startIme sets it and the tests read it to see what
   * was committed.
   */
  private EditText field;

  /** The modules outlive one test's application: they are let go as the stopped service does. */
  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  private GoogleInputMethodService startIme() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // The field gets a text input type, is shown and focused before the input method starts on it,
    // and settle then waits for the first keyboard.
    field = new EditText(activity);
    field.setInputType(InputType.TYPE_CLASS_TEXT);
    activity.setContentView(field);
    field.requestFocus();
    GoogleInputMethodService ime = ImeOnField.start(field);
    settle(ime);
    return ime;
  }

  /** Keyboards load in the background: waits until the requested one is loaded. */
  private static void settle(GoogleInputMethodService ime) throws InterruptedException {
    // Idles once first, so posted work runs even when the keyboard is already loaded and the loop
    // body never runs.
    shadowOf(Looper.getMainLooper()).idle();
    InputBundle bundle = ime.getCurrentInputBundle();
    // Polls at most 100 times at 50 ms, about five seconds, until the load state is 2 and the
    // current type equals the requested one; on timeout it returns quietly and leaves the failure
    // to the assertions.
    for (int i = 0; i < 100 && (bundle.keyboardLoadState != 2
        || bundle.currentKeyboardType != bundle.requestedKeyboardType); i++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private void open(GoogleInputMethodService ime, Class<?> tab) throws InterruptedException {
    // The key's data is the tab's interface name, and the extension for that tab becomes current.
    ime.dispatchEvent(Event.obtain(new KeyData(-10058, null, tab.getName())));
    settle(ime);
  }

  private void tap(GoogleInputMethodService ime, String text) throws InterruptedException {
    // A commit key carrying the text; settle afterwards waits for any keyboard change it causes.
    ime.dispatchEvent(Event.obtain(new KeyData(-10027, KeyData.Type.COMMIT, text)));
    settle(ime);
  }

  @Test
  public void symbolTabShowsSymbolKeyboardAndCommits() throws Exception {
    GoogleInputMethodService ime = startIme();
    open(ime, ISymbolKeyboardExtension.class);
    assertTrue(ime.extensionManager.currentExtension instanceof SymbolKeyboardExtension);
    assertEquals(KeyboardType.SYMBOL, ime.getCurrentInputBundle().currentKeyboardType);
    // Opening a tab also records its interface name as the last active tab.
    assertEquals(ISymbolKeyboardExtension.class.getName(),
        Preferences.getInstance(ime).getString("PREF_LAST_ACTIVE_TAB", null));
    tap(ime, "@");
    // The key goes through the engine, which submits any composition first.
    ImeOnField.waitFor(() -> "@".equals(field.getText().toString()));
  }

  @Test
  public void digitTabShowsDigitKeyboard() throws Exception {
    GoogleInputMethodService ime = startIme();
    open(ime, IDigitKeyboardExtension.class);
    assertTrue(ime.extensionManager.currentExtension instanceof DigitKeyboardExtension);
    assertEquals(KeyboardType.DIGIT, ime.getCurrentInputBundle().currentKeyboardType);
  }

  @Test
  public void emoticonTabShowsKaomojiKeyboardAndCommits() throws Exception {
    GoogleInputMethodService ime = startIme();
    open(ime, IEmoticonExtension.class);
    assertTrue(ime.extensionManager.currentExtension instanceof JapaneseEmoticonExtension);
    assertEquals(KeyboardType.EMOTICON, ime.getCurrentInputBundle().currentKeyboardType);
    tap(ime, "(^_^)");
    // The kaomoji commit is already in the field after settle, so no wait is needed here.
    assertEquals("(^_^)", field.getText().toString());
  }

  @Test
  public void emojiTabShowsEmojiKeyboardAndCommits() throws Exception {
    GoogleInputMethodService ime = startIme();
    open(ime, IEmojiSearchExtension.class);
    assertTrue(ime.extensionManager.currentExtension instanceof JapaneseEmojiSearchExtension);
    // The emoji tab's keyboard type is checked by name.
    assertEquals("emoji_search_result", ime.getCurrentInputBundle().currentKeyboardType.name);
    tap(ime, "😀");
    assertEquals("😀", field.getText().toString());
    // With nothing in its search field, the tab leaves delete to the input method.
    assertFalse(ime.extensionManager.currentExtension.consumeEvent(
        Event.obtain(new KeyData(67, null, null))));
  }
}
