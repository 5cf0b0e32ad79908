/*
 * Ignores which key changed: every change reruns updateBadges for the one condition over the
 * targets the badger has recorded for it.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.FeatureKeyBadger;

/** Updates a condition's badges when one of the preferences it listens to changes. */
public final class BadgeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final FeatureKeyBadger badger;
  public final FeatureKeyBadger.BadgeCondition condition;

  public BadgeListener(FeatureKeyBadger badger, FeatureKeyBadger.BadgeCondition condition) {
    this.badger = badger;
    this.condition = condition;
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
    // Skips the update while the badger holds no entry for this condition, so updateBadges only
    // runs with targets registered for it.
    if (badger.conditionTargets.containsKey(condition)) {
      badger.updateBadges(badger.conditionTargets.get(condition), condition);
    }
  }
}
