package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Flag values come from resources until set, and listeners follow the set values. */
@RunWith(RobolectricTestRunner.class)
public class FeatureFlagsTest {
  private final Context context = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() {
    GlobalContext.initialize(context);
  }

  @Test
  public void overrideReachesTheFlagsListener() {
    assertFalse(SuperpacksFeatureFlag.enabled);

    FeatureFlags.instance.setBoolean(R.bool.superpacks_support_enabled, true);

    assertTrue(FeatureFlags.instance.isEnabled(R.bool.superpacks_support_enabled));
    assertTrue(SuperpacksFeatureFlag.enabled);
    FeatureFlags.instance.setBoolean(R.bool.superpacks_support_enabled, false);
    assertFalse(SuperpacksFeatureFlag.enabled);
  }

  @Test
  public void enabledSourceGivesTheValuesAndKeepsOverrides() {
    FeatureFlags flags = new FeatureFlags();
    StringResolver source = new PhenotypeBase(context, new HashMap<>()) {};
    flags.setBoolean(R.bool.default_sound_on_keypress, true);
    flags.register(source);

    assertTrue(flags.getBoolean(R.bool.default_sound_on_keypress));
    flags.setEnabled(true);
    // The source now answers, with the override carried over from before.
    assertTrue(source.getBoolean(R.bool.default_sound_on_keypress));
    flags.setLong(R.integer.default_long_press_delay, 10L);
    assertEquals(10L, source.getLong(R.integer.default_long_press_delay));
    assertEquals(10L, flags.getLong(R.integer.default_long_press_delay));
    flags.setEnabled(false);
    assertEquals(300L, new FeatureFlags().getLong(R.integer.default_long_press_delay));
  }
}
