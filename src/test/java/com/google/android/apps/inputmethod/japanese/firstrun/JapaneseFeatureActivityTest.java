/*
 * Drives the feature tour activity on Robolectric's main looper. Idling after setup starts the
 * first page's frames, and advancing the clock 1600 ms moves them to index 1. Two next taps reach
 * the last page, whose close button finishes the activity.
 */
package com.google.android.apps.inputmethod.japanese.firstrun;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.firstrun.MultipleFramesPage;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The feature tour plays each page's frames, turns pages with next and closes on the last. */
@RunWith(RobolectricTestRunner.class)
public class JapaneseFeatureActivityTest {
  @Test
  public void tourPlaysFramesAndCloses() {
    JapaneseFeatureActivity activity =
        Robolectric.buildActivity(JapaneseFeatureActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    MultipleFramesPage frames = activity.findViewById(R.id.frames);
    assertEquals(0, frames.currentIndex);
    ShadowLooper.idleMainLooper(1600, MILLISECONDS);
    assertEquals(1, frames.currentIndex);

    // Each click's page change is posted, so the looper is idled before the current item is read.
    activity.nextButton.performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(1, activity.viewPager.getCurrentItem());
    activity.nextButton.performClick();
    ShadowLooper.idleMainLooper();
    // The last page is the tutorial; its close button shows.
    View close = ((View) activity.findViewById(R.id.tutorial_keyboard_view_holder).getParent())
        .findViewById(R.id.close_button);
    // Visibility is asserted before clicking because performClick runs the listener even on a
    // hidden view.
    assertEquals(View.VISIBLE, close.getVisibility());
    close.performClick();
    assertTrue(activity.isFinishing());
  }
}
