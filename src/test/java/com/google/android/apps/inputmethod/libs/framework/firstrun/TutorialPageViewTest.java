/*
 * Builds the Japanese feature activity, jumps its pager to the last page and advances the main
 * looper's clock by 30 seconds so the tutorial's timed typing finishes. It then checks the
 * keyboard holder, the typed field text and the continue hint, and waits until a key for the
 * sample's first character is found on the primary keyboard. Tapping the hint replays, which hides
 * the hint and empties the field.
 */
package com.google.android.apps.inputmethod.libs.framework.firstrun;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;

import com.google.android.apps.inputmethod.japanese.firstrun.JapaneseFeatureActivity;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The tour's tutorial page types its sample text on its keyboard, then replays. */
@RunWith(RobolectricTestRunner.class)
public class TutorialPageViewTest {
  @Test
  public void tutorialTypesSampleTextThenReplays() throws InterruptedException {
    JapaneseFeatureActivity activity =
        Robolectric.buildActivity(JapaneseFeatureActivity.class).setup().get();
    // Passing false skips the smooth scroll, so the last page is current as soon as the looper
    // idles.
    activity.viewPager.setCurrentItem(activity.pageLayouts.length - 1, false);
    ShadowLooper.idleMainLooper();
    TutorialKeyboardViewHolder holder = activity.findViewById(R.id.tutorial_keyboard_view_holder);
    EditText field = activity.findViewById(R.id.input_field);
    View hint = activity.findViewById(R.id.tap_anywhere_to_continue);
    String sample = activity.getString(R.string.tutorial_sample_text);

    // Advancing the looper clock runs the delayed typing steps without waiting for them in real
    // time.
    ShadowLooper.idleMainLooper(30, SECONDS);
    assertEquals(View.VISIBLE, holder.container.getVisibility());
    assertEquals(sample, field.getText().toString());
    assertEquals(View.VISIBLE, hint.getVisibility());
    // The lesson's keyboard gets the prime keyboard's keys (loaded off the main thread), found by
    // what they type.
    String first = sample.substring(0, 1);
    // Polls up to 50 times, 100 ms apart (about 5 seconds), idling the main looper each round.
    for (int i = 0; i < 50 && holder.findKeyView(holder.primaryKeyboard, first) == null; i++) {
      Thread.sleep(100);
      ShadowLooper.idleMainLooper();
    }
    assertNotNull(holder.findKeyView(holder.primaryKeyboard, first));

    hint.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(View.GONE, hint.getVisibility());
    assertEquals("", field.getText().toString());
  }
}
