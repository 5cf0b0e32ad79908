package com.google.android.apps.inputmethod.japanese.firstrun;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import unnamed.DebugFlags;
import unnamed.FirstRunActivity;

/**
 * A main activity of first run.
 */
public class JapaneseFirstRunActivity extends FirstRunActivity {

  /**
   * Invokes first run activity if not launched.
   */
  public static boolean getFirstRunVersion(Context context) {
    // Short-circuits: with the debug flag set, launchFirstRun is never called and false is
    // returned.
    return !DebugFlags.disableFirstRun
        && FirstRunActivity.launchFirstRun(context, JapaneseFirstRunActivity.class);
  }

  /**
   * Launches first run activity if setup is not complete.
   *
   * @return Whether or not first run activity was started.
   */
  public static boolean startIfNeeded(Context context) {
    // Returns true only when a start was issued; a completed setup starts nothing.
    if (!isSetupComplete(context)) {
      context.startActivity(createFirstRunIntent(context));
      return true;
    }
    return false;
  }

  private static Intent createFirstRunIntent(Context context) {
    Intent intent = new Intent(context, JapaneseFirstRunActivity.class);
    // NEW_TASK is needed because the caller may be a context that is not an activity.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // This extra makes getPagesResId choose the activator page list; intents without it get the
    // plain list.
    intent.putExtra("activation_page", true);
    return intent;
  }

  @Override
  protected final int getPagesResId() {
    return getIntent().getBooleanExtra("activation_page", false)
        ? R.array.japanese_first_run_activity_activator_pages
        : R.array.japanese_first_run_activity_pages;
  }

  @Override
  protected final PendingIntent getContentIntent() {
    // Request code 0 with FLAG_UPDATE_CURRENT keeps one pending intent whose extras each call
    // replaces.
    return PendingIntent.getActivity(this, 0,
        createFirstRunIntent(this), PendingIntent.FLAG_UPDATE_CURRENT);
  }
}
