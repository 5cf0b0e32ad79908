/*
 * Inflates the app's preference XML into a screen and installs it on the preference manager,
 * optionally narrowing it first to a nested screen chosen by key. It then shows the app version on
 * its preference. Clicks on preferences are turned into intents built from the preference's extras
 * bundle B and started as activities. The first method needs the manager field a, which must
 * already be set by the superclass's creation step, or it throws.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceScreen;

public final class AppPreferenceFragment extends gm {

  @Override
  public final void a(String pathPreference) {
    if (this.a == null) {
      throw new RuntimeException("This should be called after super.onCreate.");
    }
    // load the preferences
    PreferenceManager preferenceManager = this.a;
    preferenceManager.a(true);
    PreferenceScreen preferenceScreen = (PreferenceScreen) new PreferenceInflater(this.e,
        preferenceManager)
            .a(R.xml.preference, null);
    preferenceScreen.a(preferenceManager);
    preferenceManager.a(false);
    // A non-null key replaces the inflated root with the nested screen under that key. A key that
    // finds nothing, or that names a plain preference, throws either way.
    if (pathPreference != null) {
      Preference rootPref = preferenceScreen.b(pathPreference);
      if (!(rootPref instanceof PreferenceScreen)) {
        String msg = "Preference object with key " + pathPreference + " is not a PreferenceScreen";
        throw new IllegalArgumentException(msg);
      }
      preferenceScreen = (PreferenceScreen) rootPref;
    }
    // Hook up the screen to be shown.
    boolean rebind;
    PreferenceManager prefManager = this.a;
    // k() is called on the old screen only when a different screen is being installed. Passing the
    // same screen again leaves rebind false and posts nothing.
    if (preferenceScreen != prefManager.g) {
      if (prefManager.g != null) {
        prefManager.g.k();
      }
      prefManager.g = preferenceScreen;
      rebind = true;
    } else {
      rebind = false;
    }
    if (rebind && (preferenceScreen != null)) {
      this.c = true;
      // Message 1 is posted only if none is queued yet, so repeated calls before it is handled
      // queue at most one.
      if (this.d && !this.h.hasMessages(1)) {
        this.h.obtainMessage(1).sendToTarget();
      }
    }

    // show the app version on its preference.
    Preference appVersionPref = this.a.g.b(getString(R.string.prefs_app_version_key));
    if (appVersionPref != null) {
      String appVersionName = null;
      try {
        appVersionName = getActivity().getPackageManager().getPackageInfo(
            getActivity().getPackageName(), 0).versionName;
      } catch (PackageManager.NameNotFoundException nnfe) {
        Logger.error("Failed to load app version name", nnfe);
      }
      // If the package lookup fails, the error is logged and a null name is still passed on.
      appVersionPref.a(appVersionName);
    }
  }

  @Override
  public final boolean a(Preference pref) {
    boolean handled = false;
    Bundle extras = pref.B;
    final Intent intentFromPreference = PreferenceIntents.createIntent(getActivity(), extras);
    if (extras != null) {
      // The TV_POP_FRAGMENT flag pops the back stack whether or not an intent is built from the
      // same extras.
      if (extras.getBoolean("TV_POP_FRAGMENT", false)) {
        getFragmentManager().popBackStack();
      }
    }
    // Returns true only when an intent was created and started. Popping the back stack alone still
    // returns false.
    if (intentFromPreference != null) {
      startActivity(intentFromPreference);
      handled = true;
    }
    return handled;
  }

}
