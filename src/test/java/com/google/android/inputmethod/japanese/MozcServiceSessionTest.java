/*
 * Starts the service on an EditText in a plain activity through ImeOnField and drives it by
 * tapping keys found by their labels, sending soft-key events straight to the input bundle and
 * reporting selections as the editor would. It then checks the field's text and composing span,
 * the keyboard's state bits and the fields of the GIF extension. Every action ends with idle(),
 * which runs the main looper for a while and lays the input view out at a fixed size, so that
 * newly shown keys can be found and clicked.
 */
package com.google.android.inputmethod.japanese;

import static com.google.android.inputmethod.japanese.ImeOnField.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.framework.module.ExtensionManager;
import com.google.android.apps.inputmethod.libs.search.GifKeyboardExtension;
import com.google.android.apps.inputmethod.libs.search.IGifKeyboardExtension;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The service on a field while the editor reports its selection (as the system hands on the
 * editor's reports) and while extensions open and close.
 */
@RunWith(RobolectricTestRunner.class)
public class MozcServiceSessionTest {
  private EditText field;
  private MozcService ime;

  /**
   * Each test calls this first, because it sets field and ime and every helper reads them.
   */
  private void start() throws Exception {
    field = new EditText(Robolectric.buildActivity(Activity.class).setup().get());
    ime = ImeOnField.start(field);
    idle();
  }

  @Test
  @Config(qualifiers = "watch")
  public void onAWatchTheKeyboardLearnsTheFieldIsNoLongerEmptyFromTheSelection() throws Exception {
    start();
    // This bit of the keyboard's state mask is expected to be set while the field is empty and
    // cleared after the selection report below.
    long textEmpty = 4503599627370496L;
    assertTrue((ime.getCurrentInputBundle().keyboard.getStates() & textEmpty) != 0);
    tap("か");
    // Reports the cursor moving from 0 to 1 with a composing region from 0 to 1, as the editor
    // would after the first composed character.
    ime.onUpdateSelection(0, 0, 1, 1, 0, 1);
    idle();
    assertEquals(0, ime.getCurrentInputBundle().keyboard.getStates() & textEmpty);
  }

  @Test
  public void aCompositionTheAppEndedIsNotTakenForTheNextOne() throws Exception {
    start();
    tap("か");
    // The app ends the composition; the system reports the cursor with no composing region.
    BaseInputConnection.removeComposingSpans(field.getText());
    // A composing region of -1, -1 tells the service that no composition remains, so the next tap
    // must start a new one rather than extend the old one.
    ime.onUpdateSelection(1, 1, 1, 1, -1, -1);
    idle();
    tap("か");
    assertEquals("かか", field.getText().toString());
    // The new composing span starts at 1, after the first か, so the second tap began a fresh
    // composition.
    assertEquals(1, BaseInputConnection.getComposingSpanStart(field.getText()));
  }

  @Test
  public void aGifSearchAfterTheGifTabWasClosedComesFromTheKeyboard() throws Exception {
    start();
    tap("?123");
    tap("絵文字");
    // The soft key that carries the GIF interface's name opens that tab, and ABC then leaves it;
    // the kana key か being shown again confirms the tab is closed.
    softKey(-10058, IGifKeyboardExtension.class.getName());
    tap("ABC");
    assertTrue(find(ime.inputView, "か") != null);
    gifSearch("haha");
    // Opened with a query and not from another tab: from a conversion.
    assertTrue(gif().fromConversion);
  }

  @Test
  public void aGifTabReopenedAfterTheKeyboardsWereRebuiltStartsWithoutItsOldQuery()
      throws Exception {
    start();
    gifSearch("haha");
    assertEquals("haha", gif().query);
    // A landscape configuration change followed by a new input view and a restart is what the host
    // does on rotation, and it rebuilds the keyboards.
    Configuration landscape = new Configuration(ime.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    ime.onConfigurationChanged(landscape);
    ime.setInputView(ime.onCreateInputView());
    ime.onStartInputView(ime.getCurrentInputEditorInfo(), true);
    idle();
    softKey(-10058, IGifKeyboardExtension.class.getName());
    // When the tab is reopened without a query, the old "haha" must not come back and the tab must
    // not count as opened from a conversion.
    assertNull(gif().query);
    assertFalse(gif().fromConversion);
  }

  @Test
  public void kanaComposeAgainAfterTheEmojiTabIsLeftWithABC() throws Exception {
    start();
    openEmojiTab();
    tap("ABC");
    tap("か");
    assertEquals("か", field.getText().toString());
    // A composing span at 0 shows that か was composed by the kana keyboard rather than committed
    // directly.
    assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
  }

  @Test
  public void theKeyboardsAfterTheEmojiSearchTypeIntoTheFieldNotItsBox() throws Exception {
    start();
    openEmojiTab();
    tap("検索");
    tap("d");
    tap("o");
    tap("g");
    tap("ABC");
    tap("か");
    // "dog" was typed into the search box; after ABC, neither the box's text nor the letters may
    // reach the field, which holds only the composed か.
    assertNull(find(ime.inputView, "dog"));
    assertEquals("か", field.getText().toString());
    assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
  }

  @Test
  public void theBackKeyOfTheEmojiSearchLeavesIt() throws Exception {
    start();
    openEmojiTab();
    tap("検索");
    tap("←");
    assertNotNull(find(ime.inputView, "あ"));
  }

  @Test
  public void theMenuKeyClosesTheEmojiTabForTheKanaKeyboard() throws Exception {
    start();
    openEmojiTab();
    // The soft key with code -10036 and no data must close the emoji tab, so that the next か
    // composes from position 0.
    softKey(-10036, null);
    tap("か");
    assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
  }

  private void openEmojiTab() throws Exception {
    tap("?123");
    tap("絵文字");
    // The emoji keys load in the background, so the test polls until 😀 is shown instead of relying
    // on a single idle.
    ImeOnField.waitFor(() -> find(ime.inputView, "😀") != null);
  }

  private GifKeyboardExtension gif() {
    ExtensionManager manager = ime.extensionManager;
    // An extension that is still opening is not yet currentExtension, so pendingExtension is read
    // first; the cast expects the GIF extension to be the one in play.
    return (GifKeyboardExtension) (manager.pendingExtension != null
        ? manager.pendingExtension : manager.currentExtension);
  }

  /** An access point opens the GIF tab with a query. */
  private void gifSearch(String query) throws Exception {
    Map<String, Object> params = new HashMap<>();
    params.put("extension_interface", IGifKeyboardExtension.class.getName());
    params.put("query", query);
    softKey(-10059, params);
  }

  private void softKey(int code, Object data) throws Exception {
    // The event goes straight to the current input bundle without touching any view, so codes that
    // have no key on screen can be sent.
    ime.dispatchSoftKeyEventToInputBundle(Event.obtain(new KeyData(code, null, data)));
    idle();
  }

  private void tap(String label) throws Exception {
    // find returns the view that shows the label; when that view sits inside a SoftKeyView, the
    // parent is the one that handles the click.
    View key = find(ime.inputView, label);
    (key.getParent() instanceof SoftKeyView ? (View) key.getParent() : key).performClick();
    idle();
  }

  /** Runs the main looper until it and the loads in the background have settled. */
  private void idle() throws InterruptedException {
    View inputView = ime.inputView;
    // Twenty rounds with 20 ms sleeps, about 400 ms in all, give background loads time to post
    // their results to the main looper.
    for (int i = 0; i < 20; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(20);
    }
    // Measuring at 1080 pixels wide and at most 1920 tall, then laying out, gives newly added keys
    // a size and position, as a shown window would.
    int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    inputView.measure(width, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
  }
}
