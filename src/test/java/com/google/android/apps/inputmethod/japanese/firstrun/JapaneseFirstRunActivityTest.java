/*
 * Drives the first-run setup activity through Robolectric. Setup records HAD_FIRST_RUN as 1 and
 * shows page 0. Next opens the input method settings. Writing the enabled and then the default
 * secure setting, each followed by a regained window focus, moves the pager to the done page and
 * then the user-metrics page. The other tests check that repeated next taps register one settings
 * observer, and that pausing posts reminder notification 1, which resuming removes.
 */
package com.google.android.apps.inputmethod.japanese.firstrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.PreferenceStore;

/** The setup wizard walks from enabling the input method to selecting it, and records the run. */
@RunWith(RobolectricTestRunner.class)
public class JapaneseFirstRunActivityTest {
  /**
   * This component string is written into the secure settings so the activity finds this service
   * first enabled and then default.
   */
  private static final String IME = "com.google.android.inputmethod.japanese/.MozcService";

  /**
   * Stands for coming back from the system settings: the window regains focus, and idling runs
   * whatever the activity posts in response.
   */
  private static void returnToWizard(JapaneseFirstRunActivity activity) {
    activity.getWindow().getDecorView().dispatchWindowFocusChanged(true);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void stepsAdvanceAsTheInputMethodIsEnabledAndSelected() {
    ActivityController<JapaneseFirstRunActivity> controller =
        Robolectric.buildActivity(JapaneseFirstRunActivity.class).setup();
    JapaneseFirstRunActivity activity = controller.get();
    ShadowLooper.idleMainLooper();
    assertEquals(1, PreferenceStore.getInstance(activity).getInt("HAD_FIRST_RUN", 0));
    assertEquals(0, activity.viewPager.getCurrentItem());

    activity.findViewById(R.id.next_button).performClick();
    assertEquals("android.settings.INPUT_METHOD_SETTINGS",
        shadowOf(activity).getNextStartedActivity().getAction());
    Settings.Secure.putString(
        activity.getContentResolver(), Settings.Secure.ENABLED_INPUT_METHODS, IME);
    returnToWizard(activity);
    // The expected page is looked up with indexOfPage rather than fixed as a position.
    assertEquals(activity.indexOfPage(R.layout.page_done), activity.viewPager.getCurrentItem());

    activity.findViewById(R.id.next_button).performClick();
    Settings.Secure.putString(
        activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, IME);
    returnToWizard(activity);
    assertEquals(activity.indexOfPage(R.layout.page_user_metrics),
        activity.viewPager.getCurrentItem());

    // Next leaves the metrics page, and the start button must open the feature tour and finish the
    // wizard.
    activity.nextButton.performClick();
    ShadowLooper.idleMainLooper();
    activity.findViewById(R.id.start_experiencing_button).performClick();
    assertEquals(JapaneseFeatureActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }

  @Test
  public void nextTappedAgainBeforeEnablingWatchesTheSettingOnce() {
    JapaneseFirstRunActivity activity =
        Robolectric.buildActivity(JapaneseFirstRunActivity.class).setup().get();
    ShadowLooper.idleMainLooper();
    Uri enabled = Settings.Secure.getUriFor(Settings.Secure.ENABLED_INPUT_METHODS);
    // Observers are counted before the taps so that those registered during setup don't matter;
    // two taps must add exactly one.
    int before = shadowOf(activity.getContentResolver()).getContentObservers(enabled).size();

    activity.findViewById(R.id.next_button).performClick();
    activity.findViewById(R.id.next_button).performClick();
    assertEquals(before + 1,
        shadowOf(activity.getContentResolver()).getContentObservers(enabled).size());
  }

  @Test
  public void leavingUnfinishedPostsReminder() {
    ActivityController<JapaneseFirstRunActivity> controller =
        Robolectric.buildActivity(JapaneseFirstRunActivity.class).setup();
    Context context = controller.get();
    NotificationManager manager =
        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Pausing with the wizard unfinished must post notification id 1 under the package name as
    // tag; resuming must remove it.
    controller.pause();
    assertNotNull(shadowOf(manager).getNotification(context.getPackageName(), 1));
    controller.resume();
    assertNull(shadowOf(manager).getNotification(context.getPackageName(), 1));
  }
}
