/*
 * Checks the shared preference store in three ways: defaults from an array resource fill only keys
 * that are not yet set, built-in defaults answer reads of keys that hold no stored value, and
 * change listeners hear either one key or every key. Each test takes the store from getInstance on
 * the Robolectric application, drives it through its put, get and listener methods, and reads the
 * outcome back through the same store.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's preference store: defaults from array resources, and its listeners. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Test
  public void defaultsAreWrittenOnlyForUnsetKeys() {
    PreferenceStore store = PreferenceStore.getInstance(context);
    // Set before the defaults are applied, so the test can show that applyDefaultValues leaves
    // this value alone.
    store.putBoolean(R.string.pref_key_sound_on_keypress, true);

    store.applyDefaultValues(R.array.framework_preference_defaults);

    // Reading with a default of false and getting true proves the stored true survived; keys the
    // array wrote read back the array's values instead (false, 300).
    assertTrue(store.getBoolean(R.string.pref_key_sound_on_keypress, false));
    assertTrue(store.contains(R.string.pref_key_vibrate_on_keypress));
    assertFalse(store.getBoolean(R.string.pref_key_vibrate_on_keypress, true));
    assertEquals(300, store.getInt(R.string.pref_key_long_press_delay, 0));
  }

  @Test
  public void builtInDefaultsBackValuesNotStored() {
    PreferenceStore store = PreferenceStore.getInstance(context);
    Map<String, Object> values = new HashMap<>();
    // As AppBase rebuilds them: the defaults array is read into the store's cached values.
    PreferenceStore.loadPreferenceXml(R.array.preference_defaults,
        PreferenceStore.newValueWriter(values, store.source), store.source.resources);
    // Assigned straight into the field, so getFloat with no caller default falls back to these
    // values.
    store.cachedValues = values;

    // The 0.5 comes from the defaults map while contains stays false, so the default is served but
    // not stored.
    assertEquals(0.5f, store.getFloat(R.string.pref_key_sound_volume_on_keypress), 0.001f);
    assertFalse(store.contains(R.string.pref_key_sound_volume_on_keypress));
    store.putString(context.getString(R.string.pref_key_sound_volume_on_keypress), "loud");
    // A stored value that is no float, nor a float's text, is not taken: the caller's default is.
    assertEquals(0.2f, store.getFloat(R.string.pref_key_sound_volume_on_keypress, 0.2f), 0.001f);
  }

  @Test
  public void keyListenersHearTheirKeyAndGlobalListenersAll() {
    PreferenceStore store = PreferenceStore.getInstance(context);
    List<String> forKey = new ArrayList<>();
    List<String> forAll = new ArrayList<>();
    SharedPreferences.OnSharedPreferenceChangeListener keyListener = (p, key) -> forKey.add(key);
    SharedPreferences.OnSharedPreferenceChangeListener allListener = (p, key) -> forAll.add(key);
    // This listener is tied to the sound key alone; the next one hears every key.
    store.registerListener(keyListener, R.string.pref_key_sound_on_keypress);
    store.registerListener(allListener);

    store.putBoolean(R.string.pref_key_sound_on_keypress, true);
    store.putInt(R.string.pref_key_long_press_delay, 500);
    // With notifications off, the following put of false reaches neither listener.
    store.notifyListeners.set(false);
    store.putBoolean(R.string.pref_key_sound_on_keypress, false);
    store.notifyListeners.set(true);
    // After this only the key listener remains, and it is not tied to the delay key, so the put of
    // 600 reaches no one.
    store.unregisterListener(allListener);
    store.putInt(R.string.pref_key_long_press_delay, 600);
    // Runs whatever the store posted to the main looper before the lists are read.
    shadowOf(Looper.getMainLooper()).idle();

    String sound = context.getString(R.string.pref_key_sound_on_keypress);
    String delay = context.getString(R.string.pref_key_long_press_delay);
    // Trace: sound true reaches both lists, delay 500 reaches only forAll, and the silenced put
    // and the 600 put reach neither, giving [sound] and [sound, delay].
    assertEquals(List.of(sound), forKey);
    assertEquals(List.of(sound, delay), forAll);
  }
}
