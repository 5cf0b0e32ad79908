/*
 * Maps preference keys to per-orientation variants by appending ".portrait" or ".landscape", but
 * only while a fixed boolean switch preference is on and the key is in the registered set. One
 * process-wide instance wraps Preferences built from the application context. As a
 * SharedPreferences change listener, it pushes the switch's new value to weakly held listeners.
 * Every key lookup re-reads the switch, so results follow its current value.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.WeakHashMap;

import unnamed.Logger;

public class OrientationAwarePreferences
		implements SharedPreferences.OnSharedPreferenceChangeListener {
	public static OrientationAwarePreferences instance;
	public final Set<OnOrientationAwarePreferenceChangeListener> listeners = Collections
			.synchronizedSet(Collections.newSetFromMap(new WeakHashMap()));
	public final Preferences preferences;
	public Set<String> orientationAwareKeys = Collections
			.synchronizedSet(new HashSet());

	public static OrientationAwarePreferences getInstance(Context context) {
		// Locking on the class ensures that concurrent first calls create only one instance.
		synchronized (OrientationAwarePreferences.class) {
			if (instance == null) {
				instance = new OrientationAwarePreferences(context);
			}
			return instance;
		}
	}

	private OrientationAwarePreferences(Context context) {
		preferences = Preferences.getInstance(context.getApplicationContext());
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Only changes to the switch key reach listeners; each listener gets the switch value read
		// back, which defaults to false.
		if (preferences.isSameKey(key, 2131821305)) {
			boolean orientationAware = preferences.getBoolean(2131821305, false);
			Iterator it = listeners.iterator();
			while (it.hasNext()) {
				((OnOrientationAwarePreferenceChangeListener) it.next())
						.onOrientationAwarenessChanged(orientationAware);
			}
		}
	}

	private boolean isOrientationAware() {
		return preferences.getBoolean(2131821305, false);
	}

	// Only registered keys get a suffix, and only while orientation awareness is on.
	private final String appendOrientationSuffix(Resources resources, String key,
			int orientation) {
		if (!isOrientationAware() || !orientationAwareKeys.contains(key)) {
			return key;
		}
		// The values 1 and 2 match Android's portrait and landscape configuration constants. For
		// example, registered key "k" with orientation 2 becomes "k.landscape". Any other value
		// logs the device's current orientation, not the argument, and falls back to the portrait
		// form.
		switch (orientation) {
			case 1:
				return String.valueOf(key).concat(String.valueOf(".portrait"));
			case 2:
				return String.valueOf(key).concat(String.valueOf(".landscape"));
			default:
				Logger.log("Unexpected orientation (%d) is given.",
						Integer.valueOf(resources.getConfiguration().orientation));
				return String.valueOf(key).concat(String.valueOf(".portrait"));
		}
	}

	private final String appendCurrentOrientationSuffix(Resources resources,
			String key) {
		return appendOrientationSuffix(resources, key,
				resources.getConfiguration().orientation);
	}

	public final String getOrientationAwareString(Resources resources, int id) {
		return appendCurrentOrientationSuffix(resources, resources.getString(id));
	}

	public final String getLandscapeString(Resources resources, int id) {
		// Forces the landscape form whatever the device orientation, but the key is still returned
		// unchanged when the switch is off or the key is unregistered.
		return appendOrientationSuffix(resources, resources.getString(id), 2);
	}

	public final String getPortraitString(Resources resources, int id) {
		return appendOrientationSuffix(resources, resources.getString(id), 1);
	}

	public final boolean equalsOrientationAware(Resources resources, String key,
			int id) {
		String str = resources.getString(id);
		if (isOrientationAware() && orientationAwareKeys.contains(str)) {
			str = appendCurrentOrientationSuffix(resources, str);
		}
		// With the switch on, registered key "k" and a portrait device, this matches "k.portrait"
		// but not plain "k".
		return key.equals(str);
	}

	public final void addListener(OnOrientationAwarePreferenceChangeListener listener) {
		listeners.add(listener);
	}

	public interface OnOrientationAwarePreferenceChangeListener {
		void onOrientationChanged(int i);

		void onOrientationAwarenessChanged(boolean z);
	}
}
