/*
 * Tests the theme listing after opening it through SettingsActivity with the fragment-name extra.
 * open() drains the main looper and finds the fragment, and the tests read its sections and
 * adapters. One test checks the built-in section and the category from the embedded index. One
 * feeds two index updates through addThemes. One opens a built-in theme's details dialog and
 * applies the theme to the settings. ThemeManager's static instance is cleared before each test.
 */
package com.google.android.apps.inputmethod.libs.theme.listing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.preference.PreferenceActivity;

import com.google.android.apps.inputmethod.japanese.preference.SettingsActivity;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ThemeManager;

/** The theme screen, opened from the settings as the keyboard's settings intent opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeListingFragmentTest {

  @Before
  public void setUp() {
    // The theme manager of an earlier test knows that test's application.
    ThemeManager.instance = null;
  }

  /**
   * Builds and sets up the activity, then searches its fragment manager. Throws AssertionError if
   * no ThemeListingFragment is there.
   */
  private ThemeListingFragment open() {
    Intent intent = new Intent()
        .putExtra(PreferenceActivity.EXTRA_SHOW_FRAGMENT, ThemeListingFragment.class.getName());
    SettingsActivity activity =
        Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
    // Idling runs the work posted to the main looper, such as committed fragment transactions,
    // before the fragments are searched.
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment fragment : activity.getFragmentManager().getFragments()) {
      if (fragment instanceof ThemeListingFragment) {
        return (ThemeListingFragment) fragment;
      }
    }
    throw new AssertionError("no theme screen");
  }

  /**
   * Collects the titles in adapter order, from 0 to getTotalItemCount() - 1.
   */
  private static List<String> titles(ThemeListingItemAdapter adapter) {
    List<String> titles = new ArrayList<>();
    for (int i = 0; i < adapter.getTotalItemCount(); i++) {
      titles.add(adapter.getItem(i).getTitle());
    }
    return titles;
  }

  @Test
  public void listsTheBuiltInThemesThenTheIndexByCategory() {
    ThemeListingFragment listing = open();
    assertEquals(List.of("Built-in", "Landscapes"), listing.sections.titles);
    // Five built-in items, as many as the generator's BUILT_IN rows.
    assertEquals(5, listing.builtInAdapter.getTotalItemCount());
    // Section 1 shows the two themes of the embedded index, the one made by index(2).
    assertEquals(List.of("Ocean", "Forest"), titles(listing.sections.getAdapter(1)));
    // The theme in use is marked.
    assertEquals(ThemeListingItemAdapter.ItemViewBadge.SELECTED, listing.builtInAdapter.getBadge(
        listing.builtInAdapter.findItemIndex(KeyboardThemeSpec.load(listing.getActivity()))));
  }

  @Test
  public void updatedIndexFillsACategoryThatListedNothing() {
    ThemeListingFragment listing = open();
    // index(3) is used as update data, with its category renamed so that it makes a new section
    // rather than joining Landscapes.
    ThemeIndexProto$ThemeIndex index = ThemeDataGenerator.index(3);
    ThemeIndexProto$ThemeInfo[] all = index.themes[0].themes;
    index.themes[0].categoryId = "category_seas";
    index.themes[0].title = "Seas";
    // The first update brings only Ocean, already listed, so the new section starts empty.
    index.themes[0].themes = new ThemeIndexProto$ThemeInfo[] {all[0]};
    listing.addThemes(index);
    // Desert is listed nowhere yet, so this second call has to fill section 2, which the first
    // call created empty.
    index.themes[0].themes = new ThemeIndexProto$ThemeInfo[] {all[2]};
    listing.addThemes(index);
    assertEquals(List.of("Desert"), titles(listing.sections.getAdapter(2)));
  }

  @Test
  public void detailsPreviewTheThemeAndApplyItToTheSettings() {
    ThemeListingFragment listing = open();
    ThemeListingItemAdapter adapter = listing.builtInAdapter;
    // The item is found by its title, so the test does not depend on the order of the built-ins.
    int holoWhite = titles(adapter).indexOf("Holo white");
    ThemeListingItemAdapter.LocalThemeItem item =
        (ThemeListingItemAdapter.LocalThemeItem) adapter.getItem(holoWhite);
    // The click gets the fragment, the adapter and the position, as a tap on the list gives them.
    item.onClick(listing, adapter, holoWhite);
    shadowOf(Looper.getMainLooper()).idle();

    AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
    ThemeListingFragment.DetailsDialogFragment details =
        (ThemeListingFragment.DetailsDialogFragment)
            listing.getFragmentManager().findFragmentByTag("PreferencePageNavigator_Dialog");
    // The preview is a keyboard in the theme's colors.
    Bitmap preview = ((BitmapDrawable) details.peer.previewDrawable).getBitmap();
    // Pixel (1, 1) has the keyboard color of the holo_white row, FFF5F5F5.
    assertEquals(0xFFF5F5F5, preview.getPixel(1, 1));

    // The positive button saves the theme. After idling, the stored spec equals the item's spec,
    // the item carries the SELECTED badge and the dialog is closed.
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(item.spec, KeyboardThemeSpec.load(listing.getActivity()));
    assertEquals(ThemeListingItemAdapter.ItemViewBadge.SELECTED, adapter.getBadge(holoWhite));
    assertTrue(!dialog.isShowing());
  }
}
