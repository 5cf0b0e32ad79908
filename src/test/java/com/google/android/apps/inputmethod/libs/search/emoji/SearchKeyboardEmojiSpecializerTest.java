package com.google.android.apps.inputmethod.libs.search.emoji;

import static com.google.android.inputmethod.japanese.ImeOnField.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.apps.inputmethod.libs.framework.core.Event;
import com.google.android.apps.inputmethod.libs.framework.core.GoogleInputMethodService;
import com.google.android.apps.inputmethod.libs.framework.core.KeyData;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyView;
import com.google.android.apps.inputmethod.libs.search.IEmojiSearchExtension;
import com.google.android.inputmethod.japanese.ImeOnField;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackgroundManager;

/** The emoji tab's search keyboard in the input method service. */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyboardEmojiSpecializerTest {
  private GoogleInputMethodService ime;

  @After
  public void stopModules() {
    BackgroundManager.getInstance(RuntimeEnvironment.getApplication()).stop();
  }

  /**
   * A key press, then what it started (the engine's answers, the emoji lookups) is handled before
   * the next key, as between a user's presses.
   */
  private void press(int code, KeyData.Type type, Object data) throws InterruptedException {
    ime.dispatchEvent(Event.obtain(new KeyData(code, type, data)));
    for (int i = 0; i < 10; i++) {
      ImeOnField.idleEngine();
      Thread.sleep(20);
    }
  }

  private SearchKeyboardEmojiSpecializer openSearch() throws InterruptedException {
    press(-10058, null, IEmojiSearchExtension.class.getName());
    press(-300001, null, "emoji_search");
    // The keyboard comes back once the input method has restarted on the box's connection.
    waitFor(() -> ime.getCurrentInputBundle().keyboard instanceof SearchKeyboardEmojiSpecializer
        && ime.inputConnectionHelper.provider == ((SearchKeyboardEmojiSpecializer)
            ime.getCurrentInputBundle().keyboard).getInputConnectionProvider());
    return (SearchKeyboardEmojiSpecializer) ime.getCurrentInputBundle().keyboard;
  }

  /**
   * A word typed on the search keyboard gets the emoji whose keyword it starts (the emoji
   * suggestions, -10072 to -10074) and stays in the keyboard's box; the one tapped goes into the
   * app's field and is then offered as a recent emoji.
   */
  @Test
  public void typedWordFindsEmoji_pickIsCommittedAndRecent() throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    EditText field = new EditText(activity);
    activity.setContentView(field);
    ime = ImeOnField.start(field);

    SearchKeyboardEmojiSpecializer search = openSearch();
    press(36, KeyData.Type.DECODE, "h");
    press(29, KeyData.Type.DECODE, "a");
    press(44, KeyData.Type.DECODE, "p");
    waitFor(() -> search.candidateView.getChildCount() > 0 && search.getQuery().equals("hap"));
    assertEquals("", field.getText().toString());
    SoftKeyView emoji = (SoftKeyView) search.candidateView.getChildAt(0);
    String text = emoji.softKeyDef.getLabel().toString();
    emoji.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(text, field.getText().toString());

    press(-10060, null, null);
    SearchKeyboardEmojiSpecializer again = openSearch();
    waitFor(() -> again.candidateView.getChildCount() > 0);
    assertEquals(text, ((SoftKeyView) again.candidateView.getChildAt(0)).softKeyDef.getLabel());
  }

  /** The box opened again after leaving with ABC starts empty, without the word left in it. */
  @Test
  public void boxOpenedAgain_startsEmpty() throws Exception {
    ime = ImeOnField.start(new EditText(Robolectric.buildActivity(Activity.class).setup().get()));
    SearchKeyboardEmojiSpecializer search = openSearch();
    press(40, KeyData.Type.DECODE, "l");
    waitFor(() -> search.getQuery().equals("l"));
    press(-10004, null, "prime");
    assertEquals("", openSearch().getQuery());
  }
}
