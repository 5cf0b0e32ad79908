/*
 * Runs for every preference change. It logs a metric with the key, reports the change to the
 * backup manager once one exists, and copies listed keys into the protected preferences.
 */
package unnamed;

import android.content.SharedPreferences;

final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
{

	public final AppBase app;
	
	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s)
	{
		AppBase app = this.app;
		EventBus.instance.logMetrics(MetricsTypes.SHARED_PREFERENCE_CHANGED, s);
		// Null until onUserUnlocked, so changes made before unlock are logged but not reported for
		// backup.
		if (app.backupManager != null)
			app.backupManager.dataChanged();

		if (app.protectedPreferenceCopier != null)
		{
			final ProtectedPreferenceCopier protectedPreferenceCopier = app.protectedPreferenceCopier;
			if (protectedPreferenceCopier.keys.contains(s))
			{
				// Read from the store that changed. A removed key gives null, which is passed on
				// as is.
				final Object value = sharedPreferences.getAll().get(s);
				final SharedPreferences.Editor edit = protectedPreferenceCopier.getProtectedPreferences().edit();
				ProtectedPreferenceCopier.putValue(edit, s, value);
				edit.apply();
			}
		}
	}
	
	PreferenceChangeListener(final AppBase app) {
		this.app = app;
	}
}
