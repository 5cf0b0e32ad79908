/*
 * Builds the settings screen from header resources and watches a fixed set of keyboard keys while
 * started. It also offers a feedback dialog from the menu and decides when to start the first-run
 * flow. onBuildHeaders sets headersBuilt, which ensureFirstRun needs before it launches anything;
 * once firstRunStarted is set, that launch does not repeat. Only three fragment names are
 * accepted, and the feature and feedback activities it returns are the Japanese ones.
 */
package com.google.android.apps.inputmethod.japanese.preference;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.google.android.apps.inputmethod.japanese.firstrun.JapaneseFeatureActivity;
import com.google.android.apps.inputmethod.japanese.firstrun.JapaneseFirstRunActivity;
import com.google.android.apps.inputmethod.libs.framework.preference.CommonPreferenceFragment;

import java.util.List;

import unnamed.ConfigCodec;
import unnamed.ConfigUtil;
import unnamed.FeedbackDialogFragment;
import unnamed.IntentFactory;
import unnamed.PreferenceUtil;
import unnamed.SettingsChangeListener;

/**
 * Japanese IME setting screen.
 */
public class SettingsActivity extends IntentFactory {

  /**
   * Preference keys watched while this activity is started.
   */
  public static final int[] watchedKeys = {
      R.string.key_tenkey_mode,
      R.string.key_symbol_input_method,
      R.string.key_keyboard_layout_type,
      R.string.key_custom_keyboard_layout,
      R.string.key_flick_sensitivity,
      R.string.key_flick_sensitivity_simplified,
      R.string.key_hard_keymap_type,
      R.string.key_hard_preferred_layout,
      R.string.key_full_alphabet_layout_type,
      R.string.key_cursor_keys_assigned_to,
  };

  /**
   * The same listener instance must be passed to register and unregister so the onStart and onStop
   * calls match.
   */
  public final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener =
      new SettingsChangeListener(this);

  @Override
  protected void onStart() {
    super.onStart();
    // Registration runs from onStart to onStop, so changes to watchedKeys are only handled while
    // the activity is started.
    preferenceStore.register(preferenceListener, watchedKeys);
  }

  @Override
  protected void onStop() {
    preferenceStore.unregister(preferenceListener, watchedKeys);
    super.onStop();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.menu_feedback) {
      // The feedback item is handled here and reported as consumed; other items go to the
      // superclass.
      FeedbackDialogFragment dialog = new FeedbackDialogFragment();
      dialog.show(getFragmentManager(), null);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onBuildHeaders(List<PreferenceActivity.Header> target) {
    loadHeadersFromResource(R.xml.keyboard_header, target);
    // Marks that headers exist; ensureFirstRun will not start the activation flow before this is
    // set.
    headersBuilt = true;
  }

  /**
   * Starts the first run activity once if it was not launched and the IME is not enabled.
   */
  @Override
  protected final boolean ensureFirstRun() {
    // A true result from getFirstRunVersion is returned as is. Otherwise the activation flow is
    // started only when headers are built, no earlier start was flagged and the IME is not
    // enabled, and false is returned either way.
    if (!JapaneseFirstRunActivity.getFirstRunVersion(this)) {
      if (headersBuilt && !firstRunStarted && !ConfigUtil.isImeEnabled(this)) {
        firstRunStarted = true;
        JapaneseFirstRunActivity.startIfNeeded(this);
      }
      return false;
    }
    return true;
  }

  @Override
  public final void onPreferenceScreenCreated(PreferenceScreen target) {
    super.onPreferenceScreenCreated(target);

    // The version row may be absent from the given screen, hence the null check.
    Preference preference = target.findPreference(getString(R.string.key_app_information_version));
    if (preference != null) {
      preference.setSummary(ConfigUtil.getVersionSummary(this));
    }

    // Disable the custom keyboard layout preferences when not supported.
    ConfigCodec configCodec = new ConfigCodec(this, imeSettings);
    // When the settings wrapped by ConfigCodec report no custom layout support, both the custom
    // layout category and its layout preference are disabled.
    if (!configCodec.settings.isCustomLayoutEnabled()) {
      PreferenceUtil.disableUnsupportedPreference(configCodec.context, target,
          R.string.key_custom_keyboard_layout_category, R.string.key_custom_keyboard_layout);
    }
  }

  @Override
  protected boolean isValidFragment(String fragmentName) {
    // Only these three fragment class names may be embedded; any other name, including null,
    // returns false.
    return CommonPreferenceFragment.class.getName().equals(fragmentName)
        || JapaneseLayoutPreferenceFragment.class.getName().equals(fragmentName)
        || "com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingFragment"
            .equals(fragmentName);
  }

  @Override
  protected final Class<? extends Activity> getFeatureActivityClass() {
    return JapaneseFeatureActivity.class;
  }

  @Override
  protected final Class<? extends Activity> getFeedbackActivityClass() {
    return JapaneseUserFeedbackActivity.class;
  }
}
