/*
 * Setting a boolean flag through FeatureFlags.instance changes what isEnabled reports and pushes
 * the new value into SuperpacksFeatureFlag.enabled, in both directions.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
    // Runs before each test so the flag lookups have a context.
    GlobalContext.initialize(context);
  }

  @Test
  public void overrideReachesTheFlagsListener() {
    // Before any override the flag starts false.
    assertFalse(SuperpacksFeatureFlag.enabled);

    FeatureFlags.instance.setBoolean(R.bool.superpacks_support_enabled, true);

    assertTrue(FeatureFlags.instance.isEnabled(R.bool.superpacks_support_enabled));
    assertTrue(SuperpacksFeatureFlag.enabled);
    // Setting it back to false must reach the listener as well.
    FeatureFlags.instance.setBoolean(R.bool.superpacks_support_enabled, false);
    assertFalse(SuperpacksFeatureFlag.enabled);
  }
}
