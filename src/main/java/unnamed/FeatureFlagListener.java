/*
 * Re-reads the superpacks support flag into SuperpacksFeatureFlag.enabled whenever flags change.
 */
package unnamed;

import java.util.Set;

final class FeatureFlagListener implements DlamListener {

  @Override
  public final void onFlagsChanged(Set<Integer> integers) {
    SuperpacksFeatureFlag.enabled = SuperpacksFeatureFlag.readEnabled();
  }
}
