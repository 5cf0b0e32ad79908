/*
 * Shows the input method's settings as a list of actions and keeps that list in step with the
 * stored shared preferences. onCreate builds the incognito, sound and clear-history preference
 * objects, indexes them by key, builds the seven actions and installs the action fragment with the
 * dialog listener. While the activity is resumed it listens for preference changes, and each
 * change rebuilds the complete action list from current values and hands it to the fragment. The
 * remaining actions show the version name and open three resource URLs in MiniBrowserActivity.
 */
package com.google.android.inputmethod.japanese.hanya;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.inputmethod.japanese.MozcUtil;
import com.google.android.inputmethod.japanese.R;
import com.google.android.apps.inputmethod.libs.tv.MiniBrowserActivity;
import com.google.android.pano.dialog.Action;
import com.google.android.pano.dialog.ActionFragment;
import com.google.android.pano.dialog.ContentFragment;
import unnamed.Preconditions;
import unnamed.Lists;
import unnamed.Maps;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class HanyaMozcPreferenceActivity extends com.google.android.pano.dialog.m
    implements SharedPreferences.OnSharedPreferenceChangeListener {

  SharedPreferences sharedPreferences;
  com.google.android.pano.dialog.f preferenceController;
  /**
   * Raw map from preference key to preference object, made unmodifiable in onCreate.
   */
  Map preferences;
  HanyaMozcIncognitoPreference incognitoPreference;
  HanyaMozcSoundPreference soundPreference;
  HanyaMozcClearHistoryPreference clearHistoryPreference;
  ActionFragment actionFragment;

  /**
   * Built when the activity object is constructed, before onCreate runs, with a reference to this
   * activity.
   */
  final com.google.android.pano.dialog.f dialogListener = new HanyaMozcDialogListener(this);
  /**
   * True only between onResume and onPause.
   */
  boolean resumed = false;

  /**
   * Creates the preference models and the action list, and attaches the dialog listener to the
   * action fragment.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Context context = getApplicationContext();
    // These default preferences of the application context are passed to the controller and to the
    // incognito and sound preferences, and they are the store whose changes this activity listens
    // to.
    sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

    preferenceController = new HanyaMozcPreferenceController(
        getFragmentManager(), sharedPreferences, this);

    Resources resources = getResources();
    incognitoPreference =
        new HanyaMozcIncognitoPreference(sharedPreferences, resources, preferenceController);
    soundPreference =
        new HanyaMozcSoundPreference(sharedPreferences, resources, preferenceController);
    clearHistoryPreference = new HanyaMozcClearHistoryPreference(
        context, resources, getFragmentManager(), this);
    // Entries are keyed by each preference's getKey(); two preferences with the same key would
    // leave only the later one in the map.
    Map mutablePreferenceMap = Maps.newHashMap();
    mutablePreferenceMap.put(incognitoPreference.getKey(), incognitoPreference);
    mutablePreferenceMap.put(soundPreference.getKey(), soundPreference);
    mutablePreferenceMap.put(clearHistoryPreference.getKey(), clearHistoryPreference);
    preferences = Collections.unmodifiableMap(mutablePreferenceMap);

    // buildActions needs sharedPreferences and the three preference objects, so it can only run
    // after the steps above.
    actionFragment = ActionFragment.b(buildActions());
    actionFragment.a(dialogListener);

    // The preferences title resource is used as a format string, with the full app name as its
    // argument.
    String title = String.format(
        resources.getString(R.string.menu_item_preferences),
        resources.getString(R.string.app_full_name));
    a(ContentFragment.t(title), actionFragment);
  }

  /**
   * Rebuilds all seven actions from scratch on each call, reading the current checked state of the
   * incognito and sound preferences, so the result reflects the stored values at call time.
   * Actions occupy fixed slots 0 to 6.
   */
  private ArrayList<Action> buildActions() {
    // Fails when called before onCreate has loaded the preferences.
    Preconditions.checkNotNull(sharedPreferences);

    Resources resources = getResources();
    Action[] actions = new Action[7];

    com.google.android.pano.dialog.b incognitoBuilder = new com.google.android.pano.dialog.b();
    incognitoBuilder.Wu = incognitoPreference.getKey();
    incognitoBuilder.Wv = resources.getString(R.string.pref_other_incognito_mode_title);
    incognitoBuilder.Ww = resources.getString(R.string.pref_other_incognito_mode_description);
    incognitoBuilder.WA = incognitoPreference.isChecked();
    incognitoBuilder.WC = true;
    actions[0] = incognitoBuilder.fl();

    com.google.android.pano.dialog.b soundBuilder = new com.google.android.pano.dialog.b();
    soundBuilder.Wu = soundPreference.getKey();
    soundBuilder.Wv = resources.getString(R.string.pref_sound_feedback_title);
    soundBuilder.Ww = resources.getString(R.string.pref_sound_feedback_description);
    soundBuilder.WA = soundPreference.isChecked();
    soundBuilder.WC = true;
    actions[1] = soundBuilder.fl();

    com.google.android.pano.dialog.b clearHistoryBuilder = new com.google.android.pano.dialog.b();
    clearHistoryBuilder.Wu = clearHistoryPreference.getKey();
    clearHistoryBuilder.Wv = resources.getString(R.string.pref_clear_conversion_history_title);
    clearHistoryBuilder.Ww =
        resources.getString(R.string.pref_clear_conversion_history_description);
    clearHistoryBuilder.WC = true;
    actions[2] = clearHistoryBuilder.fl();

    // The version entry sets no key and takes its text from MozcUtil.getVersionName.
    com.google.android.pano.dialog.b versionBuilder = new com.google.android.pano.dialog.b();
    versionBuilder.Wv = resources.getString(R.string.pref_about_version_title);
    versionBuilder.Ww = MozcUtil.getVersionName(getApplicationContext());
    actions[3] = versionBuilder.fl();

    com.google.android.pano.dialog.b termsBuilder = new com.google.android.pano.dialog.b();
    termsBuilder.Wv = resources.getString(R.string.pref_about_terms_of_service_title);
    termsBuilder.Ww = resources.getString(R.string.pref_about_terms_of_service_description);
    termsBuilder.WC = true;
    // Each of the three link entries carries a MAIN intent aimed at MiniBrowserActivity, with the
    // URI parsed from a string resource.
    termsBuilder.Wx = new Intent("android.intent.action.MAIN",
                                 Uri.parse(resources.getString(
                                     R.string.pref_about_terms_of_service_url)),
                                 getApplicationContext(),
                                 MiniBrowserActivity.class);
    actions[4] = termsBuilder.fl();

    com.google.android.pano.dialog.b privacyBuilder = new com.google.android.pano.dialog.b();
    privacyBuilder.Wv = resources.getString(R.string.pref_about_privacy_policy_title);
    privacyBuilder.Ww = resources.getString(R.string.pref_about_privacy_policy_description);
    privacyBuilder.WC = true;
    privacyBuilder.Wx = new Intent("android.intent.action.MAIN",
                                   Uri.parse(resources.getString(
                                       R.string.pref_about_privacy_policy_url)),
                                   getApplicationContext(),
                                   MiniBrowserActivity.class);
    actions[5] = privacyBuilder.fl();

    com.google.android.pano.dialog.b ossCreditsBuilder = new com.google.android.pano.dialog.b();
    ossCreditsBuilder.Wv = resources.getString(R.string.pref_about_oss_credits_title);
    ossCreditsBuilder.Ww = resources.getString(R.string.pref_about_oss_credits_description);
    ossCreditsBuilder.WC = true;
    ossCreditsBuilder.Wx = new Intent(
        "android.intent.action.MAIN",
        Uri.parse(resources.getString(R.string.pref_oss_credits_url)),
        getApplicationContext(),
        MiniBrowserActivity.class);
    actions[6] = ossCreditsBuilder.fl();

    return Lists.newArrayList(actions);
  }

  /**
   * Registers the listener for shared preference changes.
   * @see HanyaMozcPreferenceActivity#onPause
   */
  @Override
  protected void onResume() {
    // Checked before super.onResume so that missing onCreate setup fails before anything is
    // registered.
    Preconditions.checkNotNull(sharedPreferences);
    super.onResume();
    // Listening starts only once resumed and onPause removes it, so changes made while paused
    // trigger no rebuild here.
    sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    resumed = true;
  }

  /**
   * Unregisters the listener for shared preference changes.
   */
  @Override
  protected void onPause() {
    Preconditions.checkNotNull(sharedPreferences);
    // The flag is cleared and the listener removed before super.onPause, reversing the order used
    // in onResume.
    resumed = false;
    sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    super.onPause();
  }

  @Override
  public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
    // Requires onCreate to have built the fragment.
    Preconditions.checkNotNull(actionFragment);
    // The key argument is not consulted: any change rebuilds every action. The cast throws
    // ClassCastException if the returned object is not of type c.
    com.google.android.pano.dialog.c replaceableActionFragment =
        com.google.android.pano.dialog.c.class.cast(actionFragment.fy());
    replaceableActionFragment.a(buildActions());
  }
}
