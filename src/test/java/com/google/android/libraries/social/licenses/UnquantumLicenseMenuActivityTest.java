/*
 * Follows a user from the license menu to a license page. The menu's list fragment holds two
 * entries. Clicking the second entry starts the license activity with a serialized License extra.
 * Building that activity from the captured intent shows the library name as its title and the
 * license text in the first text view of its window.
 */
package com.google.android.libraries.social.licenses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.License;

@RunWith(RobolectricTestRunner.class)
public class UnquantumLicenseMenuActivityTest {
  /**
   * Depth-first search that returns the first TextView in child order, or null. The final
   * assertion relies on the license text being that first TextView.
   */
  private static TextView findText(View view) {
    if (view instanceof TextView) {
      return (TextView) view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        TextView found = findText(((ViewGroup) view).getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  @Test
  public void pickingALicenseShowsItsText() {
    UnquantumLicenseMenuActivity menu =
        Robolectric.buildActivity(UnquantumLicenseMenuActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    ListFragment list = (ListFragment) menu.getFragmentManager().findFragmentById(2131691433);
    ListView view = list.getListView();
    assertEquals(2, view.getAdapter().getCount());
    // Position 1 is the second entry, and the same number is passed as its id.
    view.performItemClick(view.getAdapter().getView(1, null, view), 1, 1);

    Intent picked = shadowOf(menu).getNextStartedActivity();
    assertEquals(UnquantumLicenseActivity.class.getName(), picked.getComponent().getClassName());
    License license = (License) picked.getSerializableExtra("license");
    assertEquals("Project Lombok", license.libraryName);

    // Building from the captured intent gives the activity the same license extra the menu sent.
    UnquantumLicenseActivity shown =
        Robolectric.buildActivity(UnquantumLicenseActivity.class, picked).setup().get();
    assertEquals("Project Lombok", shown.getTitle().toString());
    assertTrue(findText(shown.getWindow().getDecorView()).getText().toString()
        .contains("Permission is hereby granted"));
  }
}
