/*
 * Each time its watched preference changes, this asks a new initializer whether the launcher icon
 * should be visible and enables or disables the launcher component to match. The key argument is
 * not used.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.apps.inputmethod.libs.framework.core.LauncherIconVisibilityInitializer;

final class LauncherIconVisibilityListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
	public final AppBase app;
	
	@Override
	public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s)
	{
		// Uses the application object as the context for both the visibility check and the
		// component update.
		final AppBase app = this.app;
		final LauncherIconVisibilityPolicy initializer = new LauncherIconVisibilityInitializer();
		final boolean visible = initializer.isVisible(app);
		Logger.info("LauncherIconVisibility", "doUpdate() : Visible = %b", visible);
		ContentObservers.setComponentEnabled(app, initializer.getLauncherComponent(), visible, false);
	}
	
	LauncherIconVisibilityListener(final AppBase app) {
		this.app = app;
	}
}
