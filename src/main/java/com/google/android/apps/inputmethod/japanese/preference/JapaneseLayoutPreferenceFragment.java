/*
 * Shows or hides the extra layout preferences in the layout group based on a stored show-more
 * toggle. onCreate records every child of the group except the toggle, applies the stored value
 * and registers for changes. Each later change applies it again, and onDestroy unregisters and
 * drops the references. Hidden preferences stay in extraPreferences so they can be added back.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceGroup;

import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceStore;

/**
 * Fragment for layout preference.
 */
public class JapaneseLayoutPreferenceFragment extends CommonPreferenceFragment
    implements SharedPreferences.OnSharedPreferenceChangeListener {
  /**
   * Null before onCreate and after onDestroy; setExtraPreferencesShown does nothing while it is
   * null.
   */
  public PreferenceGroup preferenceGroup;
  /**
   * Filled once in onCreate from the group's children, before anything is hidden, so it keeps the
   * full set even while they are removed from the group.
   */
  public final List<Preference> extraPreferences = new ArrayList<Preference>();

  @SuppressWarnings("deprecation")
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceGroup =
        PreferenceGroup.class.cast(findPreference(getString(R.string.pref_layout_key)));

    Preference extraPreferencesTogglePreference =
        findPreference(getString(R.string.key_show_more_layout_settings));
    // Arrange all extra preferences.
    for (int i = 0; i < preferenceGroup.getPreferenceCount(); ++i) {
      Preference preference = preferenceGroup.getPreference(i);
      // The identity check keeps the toggle itself out of the list. With children toggle, A and B,
      // the list becomes A and B.
      if (preference != extraPreferencesTogglePreference) {
        extraPreferences.add(preference);
      }
    }

    PreferenceStore preferenceStore = PreferenceStore.getInstance(getActivity());
    setExtraPreferencesShown(
        preferenceStore.getBoolean(R.string.key_show_more_layout_settings, false));
    // Registered after the first apply, so the starting state comes from the stored value, not
    // from a change callback.
    preferenceStore.registerListener(this, R.string.key_show_more_layout_settings);
  }

  @Override
  public void onDestroy() {
    PreferenceStore preferenceStore =
        PreferenceStore.getInstance(getActivity());
    preferenceStore.unregisterListener(this, R.string.key_show_more_layout_settings);
    extraPreferences.clear();
    preferenceGroup = null;
    super.onDestroy();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    Activity activity = getActivity();
    // getActivity is null while the fragment is detached, and the key string cannot be resolved
    // then.
    if (activity == null) {
      return;
    }
    if (activity.getString(R.string.key_show_more_layout_settings).equals(key)) {
      boolean showMoreLayoutSettings = PreferenceStore.getInstance(activity).getBoolean(
          R.string.key_show_more_layout_settings, false);
      setExtraPreferencesShown(showMoreLayoutSettings);
    }
  }

  private void setExtraPreferencesShown(boolean shown) {
    PreferenceGroup prefGroup = this.preferenceGroup;
    if (prefGroup == null) {
      return;
    }
    for (Preference pref : extraPreferences) {
      // Checking membership first makes repeated calls harmless: showing twice does not add a
      // preference twice, and hiding one already absent is skipped.
      if (shown && !containsPreference(prefGroup, pref)) {
        prefGroup.addPreference(pref);
      } else if (!shown && containsPreference(prefGroup, pref)) {
        prefGroup.removePreference(pref);
      }
    }
  }

  /**
   * Tests whether the preferenceGroup contains the preference. This function
   * does not check deep hierarchy.
   */
  private static boolean containsPreference(PreferenceGroup preferenceGroup,
      Preference preference) {
    // Compares by reference, not by key.
    for (int i = 0; i < preferenceGroup.getPreferenceCount(); ++i) {
      if (preferenceGroup.getPreference(i) == preference) {
        return true;
      }
    }
    return false;
  }
}
