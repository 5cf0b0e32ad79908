/*
 * Drives the TV settings screen through its list view. The first test clicks the row at position 0
 * and checks that both the stored incognito preference and the row's checked mark turn on. It then
 * clicks position 4 and checks that the browser activity starts with the terms URL from resources.
 * The second test clicks position 2 and answers the confirmation dialog, first with the negative
 * button and then with the positive one, and checks that the engine history empties only after the
 * positive answer.
 */
package com.google.android.inputmethod.japanese.hanya;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.apps.inputmethod.libs.tv.MiniBrowserActivity;
import com.google.android.inputmethod.japanese.session.MozcJNI;
import com.google.android.pano.dialog.Action;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The TV settings list: a setting toggles and the list shows it; the about rows open the browser. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "television")
public class HanyaMozcPreferenceActivityTest {

  /**
   * Depth-first search from the given view. Returns the first ListView met in child order, or null
   * if the tree holds none.
   */
  private static ListView findList(View view) {
    if (view instanceof ListView) {
      return (ListView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        ListView found = findList(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Builds the row view from the adapter, the way a tap would supply it, and passes the position
   * as both position and id, so a listener that reads either gets the same value.
   */
  private static void click(ListView list, int position) {
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
  }

  @Test
  public void incognitoTogglesAndTermsOpenTheBrowser() {
    HanyaMozcPreferenceActivity activity =
        Robolectric.buildActivity(HanyaMozcPreferenceActivity.class).setup().get();
    ListView list = findList(activity.getWindow().getDecorView());
    // The position-based clicks below depend on this seven-row layout.
    assertEquals(7, list.getAdapter().getCount());
    assertFalse(((Action) list.getAdapter().getItem(0)).isChecked());

    click(list, 0);
    // Idling the main looper runs the work the click posted before the preference and the row
    // state are read.
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(PreferenceManager.getDefaultSharedPreferences(activity)
        .getBoolean("pref_key_incognito_mode", false));
    assertTrue(((Action) list.getAdapter().getItem(0)).isChecked());

    click(list, 4);
    Intent started = shadowOf(activity).getNextStartedActivity();
    assertEquals(MiniBrowserActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(activity.getString(com.google.android.inputmethod.japanese.R.string
        .pref_about_terms_of_service_url), started.getDataString());
  }

  @Test
  public void clearHistoryAsksThenClearsTheEngineHistory() {
    HanyaMozcPreferenceActivity activity =
        Robolectric.buildActivity(HanyaMozcPreferenceActivity.class).setup().get();
    ListView list = findList(activity.getWindow().getDecorView());
    // history is static and shared across tests, so it is cleared before one known entry is added.
    MozcJNI.history.clear();
    MozcJNI.history.add("\u4eca\u65e5");

    click(list, 2);
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    // Answering with the negative button leaves the single entry in place.
    assertEquals(1, MozcJNI.history.size());

    click(list, 2);
    dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(android.os.Looper.getMainLooper()).idle();
    assertTrue(MozcJNI.history.isEmpty());
  }
}
