/*
 * Runs the service the way the host would, on an EditText the test puts into an activity. The
 * input method is listed and enabled with the first subtype from its meta-data, input is started
 * through a connection whose key events are sent back to the field, and the input view is created
 * and shown. Tests then drive the service with clicks on soft keys found by label, with hardware
 * key events and with host calls such as configuration changes, restarts and private commands.
 * They check the field's text and composing span. Every action ends with idle(), which runs the
 * engine's worker and the main looper until the keyboard has loaded, then lays the input view out.
 */
package com.google.android.inputmethod.japanese;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.google.android.inputmethod.japanese.ImeOnField.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethod;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import com.google.android.apps.inputmethod.japanese.preference.SettingsActivity;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingFragment;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The service as the host runs it: listed with the subtypes of its meta-data, started on a text
 * field, its soft keys touched through the input view.
 */
@RunWith(RobolectricTestRunner.class)
public class MozcServiceTest {
  private Activity activity;
  private EditText field;
  private MozcService service;
  private View inputView;
  /**
   * Holds the last action the field's editor-action listener received; it stays -1 until one
   * arrives.
   */
  private int editorAction = -1;
  private EditorInfo editorInfo;

  @Before
  public void startOnField() throws Exception {
    // Arguments are evaluated left to right, so activity() builds the activity and stores it in
    // the field before activity.getPackageManager() is read in the same statement.
    InputMethodInfo info = new InputMethodInfo(activity(), activity.getPackageManager()
        .resolveService(new Intent(InputMethod.SERVICE_INTERFACE)
            .setPackage(activity.getPackageName()), PackageManager.GET_META_DATA));
    ShadowInputMethodManager manager =
        shadowOf(activity.getSystemService(InputMethodManager.class));
    manager.setInputMethodInfoList(List.of(info));
    manager.setEnabledInputMethodInfoList(List.of(info));
    manager.setCurrentInputMethodSubtype(info.getSubtypeAt(0));

    field = new EditText(activity);
    field.setInputType(InputType.TYPE_CLASS_TEXT);
    field.setOnEditorActionListener((v, action, event) -> {
      editorAction = action;
      return true;
    });
    activity.setContentView(field);
    field.requestFocus();
    editorInfo = new EditorInfo();
    // Key events that the service sends through the connection are dispatched to the field itself,
    // so Enter and Del act on its text and reach its editor-action listener.
    InputConnection connection = new InputConnectionWrapper(
        field.onCreateInputConnection(editorInfo), false) {
      @Override
      public boolean sendKeyEvent(KeyEvent event) {
        return field.dispatchKeyEvent(event);
      }
    };
    editorInfo.packageName = activity.getPackageName();

    service = Robolectric.buildService(MozcService.class).create().get();
    // Input starts through the InputMethod interface before the input view exists; the view is
    // then created, set and shown, in the order the host uses.
    InputMethod method = (InputMethod) service.onCreateInputMethodInterface();
    method.startInput(connection, editorInfo);
    inputView = service.onCreateInputView();
    service.setInputView(inputView);
    service.onStartInputView(editorInfo, false);
    idle();
  }

  private Activity activity() {
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    return activity;
  }

  @Test
  public void softKeysComposeAndEnterCommits() throws Exception {
    tap("か");
    // Both taps stay in one composition starting at 0; enter commits it, leaving no composing span
    // (-1), and del then removes the last committed character.
    tap("さ");
    assertEquals("かさ", field.getText().toString());
    assertEquals(0, BaseInputConnection.getComposingSpanStart(field.getText()));
    tap("enter");
    assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    tap("del");
    assertEquals("か", field.getText().toString());
  }

  @Test
  public void tappedCandidateIsCommitted() throws Exception {
    tap("か");
    ViewGroup strip = inputView.findViewById(R.id.candidates_strip);
    // After か the strip holds two children, and the second is the candidate that must commit カ.
    assertEquals(2, strip.getChildCount());
    tap(strip.getChildAt(1));
    assertEquals("カ", field.getText().toString());
  }

  @Test
  public void symbolKeyboardAndBack() throws Exception {
    tap("?123");
    tap("1");
    assertEquals("1", field.getText().toString());
    tap("ABC");
    // The kana keyboard is back after ABC, which shows in its あ key.
    assertNotNull(find(inputView, "あ"));
  }

  @Test
  public void hardwareKeyAndEditorAction() throws Exception {
    long now = SystemClock.uptimeMillis();
    KeyEvent down = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, 0);
    // The hardware key goes straight to onKeyDown and onKeyUp, as the host passes it; a single A
    // composes あ.
    service.onKeyDown(KeyEvent.KEYCODE_A, down);
    service.onKeyUp(KeyEvent.KEYCODE_A, KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
    idle();
    assertEquals("あ", field.getText().toString());
    // The first enter commits あ, and the second reaches the field as a key event through the
    // wrapped connection.
    tap("enter");
    tap("enter");
    // The enter key reaches the single-line field as the Enter key (IME_NULL), not as the action
    // of its EditorInfo (IME_ACTION_DONE): nothing sets the keyboard's IME-action states from it.
    assertEquals(EditorInfo.IME_NULL, editorAction);
  }

  @Test
  public void hankakuKeyTypesStraightIntoTheField() throws Exception {
    // The sequence is A, then the zenkaku/hankaku key, then B: the field must end as "あb" with no
    // composing span, so あ is committed and B is typed directly as a letter.
    for (int keyCode : new int[] {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_ZENKAKU_HANKAKU, KeyEvent.KEYCODE_B}) {
      KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0);
      service.onKeyDown(keyCode, down);
      service.onKeyUp(keyCode, KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
      idle();
    }
    assertEquals("あb", field.getText().toString());
    assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
  }

  @Test
  public void hardwareRomajiComposesKanaUpToAnUnfinishedConsonant() throws Exception {
    // Each letter is its own hardware key press. An n with no vowel after it stays a letter, so
    // the composition reads にほn until Enter turns it into ん and commits it.
    letters("nihon");
    assertEquals("にほn", field.getText().toString());
    key(KeyEvent.KEYCODE_ENTER, 0);
    assertEquals("にほん", field.getText().toString());
    assertEquals(-1, BaseInputConnection.getComposingSpanStart(field.getText()));
    // nn is ん before a vowel too; a consonant other than n left at Enter stays a letter.
    for (String word : new String[] {"konnichiha", "desk"}) {
      // Each word is committed by its own Enter and adds to the text: konnichiha gives こんいちは and
      // desk gives でsk.
      letters(word);
      key(KeyEvent.KEYCODE_ENTER, 0);
    }
    assertEquals("にほんこんいちはでsk", field.getText().toString());
  }

  @Test
  public void shiftedLetterInDirectInputIsItsCapital() throws Exception {
    // The zenkaku/hankaku key first leaves kana input, so shift with W is typed as a capital
    // rather than composed.
    key(KeyEvent.KEYCODE_ZENKAKU_HANKAKU, 0);
    key(KeyEvent.KEYCODE_W, KeyEvent.META_SHIFT_ON);
    assertEquals("W", field.getText().toString());
  }

  @Test
  public void statusIconAndSettingsCommand() throws Exception {
    // mStatusIcon is private and is read by reflection; on the first subtype it must be the
    // zenkaku icon.
    assertEquals(R.drawable.ic_zenkaku, (int) ReflectionHelpers.getField(service, "mStatusIcon"));
    // The private command named by the show_preferences string must start SettingsActivity with
    // the theme-listing fragment as the fragment to show.
    service.onAppPrivateCommand(service.getString(R.string.private_command_show_preferences), null);
    Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(ThemeListingFragment.class.getName(),
        started.getStringExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT));
  }

  @Test
  public void rotationRebuildsTheKeyboards() throws Exception {
    Configuration landscape = new Configuration(service.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    service.onConfigurationChanged(landscape);
    // The host makes the input view again for the new configuration, as for a shown window.
    inputView = service.onCreateInputView();
    service.setInputView(inputView);
    // Passing true for restarting tells the service that the same editor continues, as it does on
    // rotation.
    service.onStartInputView(editorInfo, true);
    idle();
    tap("か");
    assertEquals("か", field.getText().toString());
  }

  @Test
  public void longPressPopupKeyIsCommitted() throws Exception {
    // The popup opens in a window over the keyboard's: the keyboard is in a window, as shown.
    activity.getWindowManager().addView(inputView.getRootView(), new WindowManager.LayoutParams());
    tap("?123");
    ((View) find(inputView, "$").getParent()).performLongClick();
    idle();
    // A long press on the SoftKeyView parent of $ opens a popup window. € is then clicked in the
    // popup's own content view, which must commit it and close the popup.
    PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
    tap(find(popup.getContentView(), "€"));
    assertEquals("€", field.getText().toString());
    assertFalse(popup.isShowing());
  }

  @Test
  public void symbolTypedAfterTheCompositionFollowsIt() throws Exception {
    tap("か");
    tap("さ");
    tap("?123");
    tap("5");
    // The pending かさ must stay ahead of 5 in the field: the composition is neither dropped nor
    // moved behind the symbol.
    assertEquals("かさ5", field.getText().toString());
  }

  @Test
  public void emoticonAndEmojiTypedAfterTheCompositionFollowIt() throws Exception {
    tap("か");
    tap("?123");
    tap("顔文字");
    tap("(^_^)");
    tap("ABC");
    tap("さ");
    tap("?123");
    tap("絵文字");
    tap("😀");
    tap("ABC");
    tap("enter");
    // Traced: か composes, (^_^) follows it, さ composes again, 😀 follows it, and the final enter
    // commits, which gives "か(^_^)さ😀".
    assertEquals("か(^_^)さ😀", field.getText().toString());
  }

  @Test
  public void committedSymbolIsShownAsRecentKey() throws Exception {
    tap("?123");
    tap("@");
    // After one commit, the first recent key must be @, and tapping it types @ a second time.
    ViewGroup recentKeys = inputView.findViewById(R.id.recent_keys);
    View recent = recentKeys.getChildAt(0);
    assertEquals("@", ((SoftKeyView) recent).softKeyDef.getLabel());
    tap(recent);
    assertEquals("@@", field.getText().toString());
  }

  @Test
  public void numberFieldGetsTheDigitKeys() throws Exception {
    // A new input type, a fresh EditorInfo and connection, and restartInput stand for the host
    // binding the field again as a number field; the keyboard shown must then offer digit keys.
    field.setInputType(InputType.TYPE_CLASS_NUMBER);
    EditorInfo number = new EditorInfo();
    InputConnection connection = new InputConnectionWrapper(
        field.onCreateInputConnection(number), false) {
      @Override
      public boolean sendKeyEvent(KeyEvent event) {
        return field.dispatchKeyEvent(event);
      }
    };
    ((InputMethod) service.onCreateInputMethodInterface()).restartInput(connection, number);
    service.onStartInputView(number, true);
    idle();
    tap("4");
    tap("2");
    assertEquals("42", field.getText().toString());
  }

  /** Presses and lets go a hardware key with that meta state. */
  private void key(int keyCode, int meta) throws Exception {
    // The meta state goes on the down event, and changeAction keeps it on the matching up event.
    KeyEvent down = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, keyCode, 0, meta);
    service.onKeyDown(keyCode, down);
    service.onKeyUp(keyCode, KeyEvent.changeAction(down, KeyEvent.ACTION_UP));
    idle();
  }

  /** Presses the hardware keys of the letters, one after another. */
  private void letters(String letters) throws Exception {
    for (char letter : letters.toCharArray()) {
      // keyCodeFromString resolves names such as KEYCODE_N, so only the letters a to z are
      // expected here.
      key(KeyEvent.keyCodeFromString("KEYCODE_" + Character.toUpperCase(letter)), 0);
    }
  }

  private void tap(String label) throws Exception {
    View key = find(inputView, label);
    // The message names the label when a test's key is not on screen.
    assertNotNull("no key " + label, key);
    tap(key);
  }

  /**
   * A click on the key that shows the label (or on the candidate): the input method's window is
   * not shown under the host, so its views take clicks, not touches.
   */
  private void tap(View view) throws Exception {
    (view.getParent() instanceof SoftKeyView ? (View) view.getParent() : view).performClick();
    idle();
  }

  /** Runs the main looper until it and the keyboard loads in the background have settled. */
  private void idle() throws InterruptedException {
    // The loop runs at least 10 rounds, then more until the enter key is shown, for at most 200
    // rounds (about 4 seconds of sleep). Once enter is shown it stops after the tenth round; on a
    // keyboard without enter it runs all 200.
    for (int i = 0; i < 200 && (i < 10 || find(inputView, "enter") == null); i++) {
      // The engine's worker runs before the main looper in each round, so the answers it posts
      // back are handled in the same round.
      ImeOnField.idleEngine();
      Thread.sleep(20);
    }
    // The same fixed layout as a shown window gives keys that appeared since the last call a size
    // and position before they are searched and clicked.
    int width = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
    inputView.measure(width, View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    inputView.layout(0, 0, inputView.getMeasuredWidth(), inputView.getMeasuredHeight());
  }
}
