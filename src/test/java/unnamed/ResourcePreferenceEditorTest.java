/*
 * Checks that values stored under old string keys move to resource-id keys. A number is rescaled
 * from one range into another, and a string is mapped through a table to a new value. Each
 * migrateFromResource result feeds straight into scaleStoredValue or mapStoredValue. The test then
 * reads the new keys and checks that the old key is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old-format settings are moved into the resource-id keys, rescaled and mapped. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePreferenceEditorTest {
  @Test
  public void oldHeightRatioIsRescaledAndOldAdjustmentMapped() {
    Application app = RuntimeEnvironment.getApplication();
    Resources res = app.getResources();
    PreferenceStore store = PreferenceStore.getInstance(app);
    store.putInt("pref_portrait_keyboard_height_ratio_key", 100);
    store.putString("pref_portrait_layout_adjustment_key", "LEFT");
    ResourcePreferenceEditor editor = new ResourcePreferenceEditor(res, store);

    // 100 in the range 70 to 130 sits halfway, so it becomes min plus half of (max minus min).
    editor.scaleStoredValue(
        editor.migrateFromResource(Optional.of("pref_portrait_keyboard_height_ratio_key"), 2131821460),
        70, 130, res.getInteger(2131755188), res.getInteger(2131755183), 1f);
    editor.mapStoredValue(
        editor.migrateFromResource(Optional.of("pref_portrait_layout_adjustment_key"), 2131821470),
        new MapBuilder().put("LEFT", res.getString(2131821366)).build(), res.getString(2131821316));

    int min = res.getInteger(2131755188);
    int max = res.getInteger(2131755183);
    // The expected value uses int arithmetic: 30 times the span, divided by 60, plus min.
    assertEquals((100 - 70) * (max - min) / 60 + min, store.getFloat(2131821460, -1f), 0f);
    assertEquals(res.getString(2131821366), store.getString(2131821470, null));
    assertFalse(store.contains("pref_portrait_keyboard_height_ratio_key"));

    store.putInt("pref_sound_feedback_volume_key", 25);
    // 25 of 0 to 100 is a quarter of the way, so the range 1 to 3 gives 1 + 0.25 × 2 = 1.5, read
    // back as a float under the same key.
    editor.scaleStoredValue(Optional.of("pref_sound_feedback_volume_key"), 0, 100, 1, 3, 1f);
    assertEquals(1.5f, store.getFloat("pref_sound_feedback_volume_key", -1f), 0f);
  }
}
