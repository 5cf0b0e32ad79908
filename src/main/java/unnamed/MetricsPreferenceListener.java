/*
 * Forwards every shared preference change, whatever its key, to
 * ImeMetricsManager.refreshProcessors, which rereads the opt-in preference.
 */
package unnamed;

import android.content.SharedPreferences;

final class MetricsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
  public final ImeMetricsManager manager;

  @Override
  public void onSharedPreferenceChanged(SharedPreferences originator, String key) {
    manager.refreshProcessors();
  }

  MetricsPreferenceListener(ImeMetricsManager manager) {
    this.manager = manager;
  }
}
