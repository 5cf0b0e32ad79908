package com.google.android.apps.inputmethod.libs.search.emoji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.inputmethod.japanese.ImeOnField;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;
import unnamed.Candidate;

/** The emoji tab's drawing keyboard in the input method service. */
@RunWith(RobolectricTestRunner.class)
public class EmojiHandwritingKeyboardTest {
  private GoogleInputMethodService ime;

  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  private void press(int code, Object data) throws InterruptedException {
    ime.dispatchEvent(Event.obtain(new KeyData(code, null, data)));
    for (int i = 0; i < 100; i++) {
      Thread.sleep(5);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private EditText startOnField() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(activity);
    activity.setContentView(field);
    ime = ImeOnField.start(field);
    return field;
  }

  /** The drawing keyboard, opened by its key on the emoji tab. */
  private EmojiHandwritingKeyboard openDrawingKeyboard() throws InterruptedException {
    press(-10058, IEmojiSearchExtension.class.getName());
    press(-300001, "emoji_handwriting");
    assertTrue(ime.getCurrentInputBundle().keyboard instanceof EmojiHandwritingKeyboard);
    return (EmojiHandwritingKeyboard) ime.getCurrentInputBundle().keyboard;
  }

  /**
   * A stroke drawn on the drawing keyboard (opened by its key on the emoji tab) goes to the
   * recognizer, whose emoji fill the header in its order; the one tapped goes into the app's field
   * once.
   */
  @Test
  public void drawnStrokeGivesEmoji_tapCommitsOne() throws Exception {
    EditText field = startOnField();
    EmojiHandwritingKeyboard keyboard = openDrawingKeyboard();
    String strokes = "10,50 50,10 90,50 50,90 12,52";
    List<Candidate> answer = new EmojiHandwritingRecognizerWrapper().apply(strokes);
    press(-10034, null);
    press(-10023, strokes);
    assertEquals(answer.size(), keyboard.candidateView.getChildCount());
    for (int i = 0; i < answer.size(); i++) {
      assertEquals(answer.get(i).text.toString(),
          ((SoftKeyView) keyboard.candidateView.getChildAt(i)).softKeyDef.getLabel().toString());
    }
    keyboard.candidateView.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(answer.get(1).text.toString(), field.getText().toString());
  }

  /**
   * A stroke fades the drawing keyboard's "write here" label; when the input bundle hands the
   * keyboard's view to be shown again, the label shows in full.
   */
  @Test
  public void viewShownAgain_showsFadedLabelInFull() throws Exception {
    startOnField();
    EmojiHandwritingKeyboard keyboard = openDrawingKeyboard();
    press(-10034, null);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(0f, keyboard.writeHereView.getAlpha(), 0f);

    ime.getCurrentInputBundle().onKeyboardViewChanged(KeyboardViewDef.Type.BODY);
    assertEquals(1f, keyboard.writeHereView.getAlpha(), 0f);
  }
}
