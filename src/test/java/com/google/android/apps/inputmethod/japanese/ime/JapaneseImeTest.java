/*
 * Runs the Japanese input method end to end on Robolectric. setUp builds an InputBundleManager
 * from R.xml.ime_japanese with a delegate that answers by method name, records composing text and
 * shown keyboard views, and routes dispatched events back to the current bundle. Tests press soft
 * keys through press. They poll with waitFor, since conversion results don't land synchronously,
 * and read results from the header's candidates strip and the composing-text history.
 */
package com.google.android.apps.inputmethod.japanese.ime;

import static com.google.android.inputmethod.japanese.ImeOnField.waitFor;
import static unnamed.Fakes.fake;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundle;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.InputBundleManager;
import com.google.android.apps.inputmethod.libs.framework.core.SelectionChangeTracker;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.inputmethod.japanese.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.TextComposer;

/**
 * The Japanese conversion: the bundle of ime_japanese.xml creates the Japanese IME, which talks
 * to the engine stand-in through the session client. The service is a recording delegate.
 */
@RunWith(RobolectricTestRunner.class)
public class JapaneseImeTest {

  /**
   * Every composing text the IME sets, in order, as strings; tests wait on its last entry.
   */
  private final List<String> composing = new ArrayList<>();
  private CharSequence composingText;
  /**
   * The latest view per keyboard view type, indexed by ordinal; HEADER holds the candidates strip.
   */
  private final View[] shownViews = new View[KeyboardViewDef.Type.values().length];
  private InputBundleManager manager;


  @Before
  public void setUp() throws InterruptedException {
    Context context = RuntimeEnvironment.getApplication();
    EditorInfo editorInfo = new EditorInfo();
    editorInfo.inputType = InputType.TYPE_CLASS_TEXT;
    FrameLayout bodyParent = new FrameLayout(context);
    FrameLayout headerParent = new FrameLayout(context);
    IMetrics metrics = fake(IMetrics.class, (name, args) -> null);
    InputBundleDelegate bundleDelegate = fake(InputBundleDelegate.class, (name, args) -> {
      switch (name) {
        case "getEditorInfo":
          return editorInfo;
        case "getKeyboardHeightRatio":
          return 1f;
        case "getMetrics":
          return metrics;
        case "getKeyboardViewParent":
          return args[0] == KeyboardViewDef.Type.BODY ? bodyParent
              : args[0] == KeyboardViewDef.Type.HEADER ? headerParent : null;
        case "loadSoftKeyboardView":
          // args[1] is the layout id and args[2] the parent. The view is inflated unattached, and
          // setKeyboardView then only records it.
          return LayoutInflater.from(context).inflate((Integer) args[1], (ViewGroup) args[2], false);
        case "setKeyboardView":
          shownViews[((KeyboardViewDef.Type) args[0]).ordinal()] = (View) args[1];
          return null;
        case "setComposingText":
          composingText = (CharSequence) args[0];
          composing.add(String.valueOf(args[0]));
          return null;
        // Events the IME dispatches go straight back to the current bundle. This needs manager
        // assigned, which happens before startInput can cause any event.
        case "dispatchEvent":
          manager.currentInputBundle.handleSoftKeyEvent((Event) args[0]);
          return null;
        default:
          return null;
      }
    });
    // Japanese is the default language and every language counts as enabled, so the bundle from
    // ime_japanese becomes current.
    InputBundleManager.Delegate managerDelegate = fake(InputBundleManager.Delegate.class,
        (name, args) -> name.equals("getDefaultLanguageForEditorInfo") ? LanguageTag.parse("ja")
            : name.equals("isLanguageEnabled") ? (Object) true : null);
    manager = new InputBundleManager(context, managerDelegate,
        new InputBundle.Factory(context, bundleDelegate));
    manager.loadInputBundles(R.xml.ime_japanese, null, null, true);
    manager.setPrimeKeyboardType(ImeDef.PrimeKeyboardType.SOFT);
    manager.startInput(editorInfo, false);
    manager.activate();
    // Setup is complete once a header view is shown; every test reads the candidates strip from
    // it.
    waitFor(() -> shownViews[KeyboardViewDef.Type.HEADER.ordinal()] != null);
  }

  /**
   * Sends a soft key with the given code and data straight to the current bundle, without going
   * through the delegate's dispatchEvent.
   */
  private void press(int code, Object data) {
    manager.currentInputBundle.handleSoftKeyEvent(Event.obtain(new KeyData(code, null, data)));
  }

  /**
   * Counts the child views of the candidates strip; it fails if no header has been shown.
   */
  private int candidateCount() {
    ViewGroup strip = shownViews[KeyboardViewDef.Type.HEADER.ordinal()]
        .findViewById(R.id.candidates_strip);
    return strip.getChildCount();
  }

  private String last(List<String> list) {
    return list.isEmpty() ? null : list.get(list.size() - 1);
  }

  /**
   * Each Space focuses the next candidate, which the composition shows with the strong
   * highlight.
   */
  @Test
  public void space_focusesCandidate() throws InterruptedException {
    press('\u304b', "\u304b");
    waitFor(() -> candidateCount() >= 2);
    ViewGroup strip = shownViews[KeyboardViewDef.Type.HEADER.ordinal()]
        .findViewById(R.id.candidates_strip);
    // The second candidate's text, which the composition must show after two Space presses.
    String second = ((android.widget.TextView) strip.getChildAt(1)).getText().toString();

    // 62 is Android's Space key code. The first press focuses the first candidate and the second
    // moves to the second.
    press(62, null);
    press(62, null);
    waitFor(() -> second.equals(last(composing)));
    Spanned shown = (Spanned) composingText;
    // The only BackgroundColorSpan over the shown text must be TextComposer.highlightBackground.
    assertArrayEquals(new Object[] {TextComposer.highlightBackground},
        shown.getSpans(0, shown.length(), BackgroundColorSpan.class));
  }

  /**
   * The cursor moved inside the composition moves the engine's cursor; moved away
   * from it, the composition is aborted and the session starts afresh.
   */
  @Test
  public void cursorMovesInsideTheComposition_movedAwayAborts() throws InterruptedException {
    press('\u304b', "\u304b");
    press('\u306a', "\u306a");
    waitFor(() -> "\u304b\u306a".equals(last(composing)));

    // Moves the cursor to offset 1, between the two composed characters, so the third press lands
    // in the middle of the composition.
    manager.currentInputBundle.getIme().onSelectionChanged(
        SelectionChangeTracker.Reason.OTHER, 0, 1, 1);
    press('\u304d', "\u304d");
    waitFor(() -> "\u304b\u304d\u306a".equals(last(composing)));

    // Offset 0 counts as leaving the composition: the next press must compose only its own
    // character.
    manager.currentInputBundle.getIme().onSelectionChanged(
        SelectionChangeTracker.Reason.OTHER, 0, 0, 0);
    press('\u306d', "\u306d");
    waitFor(() -> "\u306d".equals(last(composing)));
  }

  /** Key -10046 with a field id opens the Mushroom selection on the composition. */
  @Test
  public void mushroomKey_opensTheSelectionWithTheComposition() throws InterruptedException {
    press('\u304b', "\u304b");
    waitFor(() -> "\u304b".equals(last(composing)));
    // The data 7 is the field id, which must arrive as field_id, while replace_key carries the
    // current composition.
    press(-10046, 7);
    android.content.Intent intent =
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("com.google.android.apps.inputmethod.japanese.mushroom.MushroomSelectionActivity",
        intent.getComponent().getClassName());
    assertEquals(7, intent.getIntExtra("field_id", -1));
    assertEquals("\u304b", intent.getStringExtra("replace_key"));
  }

  /** A word imported into the user dictionary is a candidate for its reading. */
  @Test
  public void userDictionaryWord_isACandidate() throws InterruptedException {
    // The word goes into the engine directly. The session id from the first request is attached to
    // the second, which names the dictionary and carries tab-separated reading and word.
    unnamed.Globals engine = unnamed.Globals.getInstance();
    unnamed.UserDictCommand command = new unnamed.UserDictCommand();
    command.type = 2;
    long session = engine.sendRequest(command).sessionId;
    command.type = 20;
    engine.sendRequest(command.setSessionId(session).setDictionaryName("words")
        .setData("\u304b\u306a\t\u4eee\u540d"));
    press('\u304b', "\u304b");
    press('\u306a', "\u306a");
    // Polls the strip until some candidate's text matches the imported word.
    waitFor(() -> {
      ViewGroup strip = shownViews[KeyboardViewDef.Type.HEADER.ordinal()]
          .findViewById(R.id.candidates_strip);
      for (int i = 0; i < strip.getChildCount(); i++) {
        if ("\u4eee\u540d".contentEquals(((android.widget.TextView) strip.getChildAt(i)).getText())) {
          return true;
        }
      }
      return false;
    });
  }
}
