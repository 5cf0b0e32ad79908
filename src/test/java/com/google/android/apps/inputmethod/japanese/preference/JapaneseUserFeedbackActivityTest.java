/*
 * Starts the settings activity, opens the feedback dialog from its menu, and follows the intents
 * the app starts. Choosing a category and confirming starts the feedback activity. That activity
 * starts an app-error intent carrying the category tag and a bug report, then finishes. Cancelling
 * starts nothing. Each step idles the main looper, so clicks and activity starts are handled
 * before the recorded intents are read.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ApplicationErrorReport;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioButton;

import com.google.android.apps.inputmethod.libs.crash.UserFeedbackActivity;
import com.google.android.inputmethod.japanese.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The feedback menu asks for a category and sends a report tagged with it. */
@RunWith(RobolectricTestRunner.class)
public class JapaneseUserFeedbackActivityTest {

  private static AlertDialog openFeedbackDialog(SettingsActivity settings) {
    // Drops the first run that the settings start while the input method is off.
    shadowOf(settings).clearNextStartedActivities();
    shadowOf(settings).clickMenuItem(R.id.menu_feedback);
    ShadowLooper.idleMainLooper();
    // The dialog is taken as the latest one shown, so no other dialog may open between the menu
    // click and this read.
    return (AlertDialog) ShadowAlertDialog.getLatestDialog();
  }

  @Test
  public void sendingTheChosenCategoryReportsItsTag() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    AlertDialog dialog = openFeedbackDialog(settings);
    ((RadioButton) dialog.findViewById(R.id.feedback_category_request)).setChecked(true);
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    // The shadow records this intent without delivering it, so the feedback activity is built from
    // it by hand below.
    Intent feedback = shadowOf(settings).getNextStartedActivity();
    assertEquals(JapaneseUserFeedbackActivity.class.getName(),
        feedback.getComponent().getClassName());

    JapaneseUserFeedbackActivity activity =
        Robolectric.buildActivity(JapaneseUserFeedbackActivity.class, feedback).setup().get();
    // The feedback activity starts the report during setup, with no further user step.
    Intent report = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_APP_ERROR, report.getAction());
    assertEquals("google_japanese_input_android_new_feature_request",
        report.getStringExtra(UserFeedbackActivity.EXTRA_CATEGORY_TAG));
    ApplicationErrorReport errorReport = report.getParcelableExtra(Intent.EXTRA_BUG_REPORT);
    assertEquals(activity.getPackageName(), errorReport.packageName);
    // The feedback activity finishes itself after handing off the report.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void cancellingSendsNothing() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    AlertDialog dialog = openFeedbackDialog(settings);
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(!dialog.isShowing());
    // Null means no activity was started after the dialog was dismissed.
    assertNull(shadowOf(settings).getNextStartedActivity());
  }
}
