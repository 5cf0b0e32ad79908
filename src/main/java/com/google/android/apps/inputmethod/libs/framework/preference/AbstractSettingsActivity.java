/*
 * Serves as the base settings screen built on PreferenceActivity. It records the launching entry
 * point and logs creation and stop metrics. While resumed, the activity is lent to
 * FeaturePermissionsManager. It prunes preferences the device cannot support, restores the checked
 * header across state saves, and in multi-pane mode keeps the title in step with fragments.
 * Lifecycle flags carry facts between callbacks: onBackPressed marks finishing for onPause, and
 * onRestart marks restarted for onStart. Subclasses choose the two activities reachable from the
 * menu and whether the app icon is shown.
 */
package com.google.android.apps.inputmethod.libs.framework.preference;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.apps.inputmethod.libs.framework.core.FeaturePermissionsManager;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;

import unnamed.BuildFlags;
import unnamed.DialogUtils;
import unnamed.InputViewInfoHolder;
import unnamed.MetricsHolder;
import unnamed.PermissionsResultCallback;
import unnamed.ResourceUtils;
import unnamed.SubtypeProvider;

public abstract class AbstractSettingsActivity extends PreferenceActivity implements FragmentManager.OnBackStackChangedListener, IPreferenceHandler, PermissionsResultCallback {
    /**
     * When set, it gets the first chance to consume a back press.
     */
    public OnBackPressedListener backPressedListener;
    public InputViewInfoHolder infoHolder;
    public String entryPoint;
    /**
     * Set by onBackPressed when back finishes the activity and cleared by each onPause, so it
     * affects only the pause that follows that press.
     */
    public boolean finishing;
    public Menu menu;
    public final IMetrics metrics = MetricsHolder.getMetrics();
    public Preferences preferences;
    public boolean restarted;
    /**
     * Position of the header row to keep checked; saved and restored with instance state.
     */
    public int selectedPosition;
    public boolean skipBackStack;
    public SubtypeProvider subtypeProvider;
    public CharSequence title;
    public boolean wasRestarted;

    public interface IPreferenceRefreshController {
        void hide();

        void init(PreferenceScreen preferenceScreen, int i, int j);

        void show();
    }

    public abstract Class<? extends Activity> getPrimaryActivityClass();

    public abstract Class<? extends Activity> getSecondaryActivityClass();

    public abstract boolean shouldShowAppIcon();

    @Override
    protected void onCreate(Bundle bundle) {
        this.preferences = Preferences.getInstance((Context) this);
        this.subtypeProvider = new SubtypeProvider(this);
        super.onCreate(bundle);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        Intent intent = getIntent();
        // String.valueOf turns any extra type into text. Without an "entry" extra the entry point
        // is "system_settings", and onResume and onPause branch on this value.
        this.entryPoint = intent.hasExtra("entry") ? String.valueOf(intent.getExtras().get("entry")) : "system_settings";
        this.metrics.logMetrics(MetricsType.SETTINGS_ACTIVITY_CREATED, this.entryPoint);
        this.infoHolder = InputViewInfoHolder.getInstance(this);
        // Registration and removal in onDestroy use the same condition, so the listener exists
        // only on API 26+ in multi-pane mode.
        if (usesFragmentTitles()) {
            getFragmentManager().addOnBackStackChangedListener(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (usesFragmentTitles()) {
            getFragmentManager().removeOnBackStackChangedListener(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so refreshMenu can inflate it again later, after a back press in
        // multi-pane mode.
        this.menu = menu;
        refreshMenu();
        return true;
    }

    private void refreshMenu() {
        if (this.menu != null) {
            // Clearing first keeps a second inflation from adding the same items twice.
            this.menu.clear();
            getMenuInflater().inflate(2131951617, this.menu);
        }
    }

    /**
     * The first id is routed through onBackPressed so it follows the same listener and finishing
     * logic as the back key. The voice and keyboard entries start the subclass's primary or
     * secondary activity by class name. The licenses item relaunches this activity class with
     * PreferenceActivity extras that open CommonPreferenceFragment without headers, plus a
     * PREFERENCE_FRAGMENT name.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == 16908332) {
            onBackPressed();
            return true;
        }
        if (itemId == R.id.main_menu_item_to_voice_entry || itemId == R.id.main_menu_item_to_keyboard_entry) {
            Class<? extends Activity> activityClass;
            if (itemId == R.id.main_menu_item_to_voice_entry) {
                activityClass = getPrimaryActivityClass();
            } else {
                activityClass = getSecondaryActivityClass();
            }
            Intent intent = new Intent();
            intent.setClassName(this, activityClass.getCanonicalName());
            startActivity(intent);
            return true;
        } else if (itemId != R.id.main_menu_item_open_source_licenses) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            Intent intent = new Intent(this, getClass());
            intent.putExtra(":android:show_fragment", CommonPreferenceFragment.class.getName());
            intent.putExtra(":android:show_fragment_title", 2131821455);
            intent.putExtra(":android:no_headers", true);
            intent.putExtra("PREFERENCE_FRAGMENT", "setting_about");
            startActivity(intent);
            return true;
        }
    }

    /**
     * onRestart sets restarted, so a restart clears wasRestarted here and leaves skipBackStack
     * alone. skipBackStack is cleared only when wasRestarted is still true on a start that did not
     * follow onRestart. restarted is then cleared on every start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (this.restarted) {
            this.wasRestarted = false;
        }
        if (this.wasRestarted) {
            this.skipBackStack = false;
        }
        this.restarted = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeaturePermissionsManager instance = FeaturePermissionsManager.getInstance((Context) this);
        // The activity is lent to the permissions manager only between onResume and onPause, where
        // onPause clears it again.
        instance.setActivity(this);
        // Stale preferences are revoked on each resume, except when the app-icon entry point is
        // used and the subclass shows the app icon.
        if (!(this.entryPoint.equals("app_icon") && shouldShowAppIcon())) {
            instance.revokeStalePreferences();
        }
        // Re-checks the header saved in selectedPosition, which survives recreation through the
        // instance-state methods.
        getListView().setItemChecked(this.selectedPosition, true);
        this.infoHolder.announce(getString(2131821067, new Object[]{getString(2131821057)}), 1, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FeaturePermissionsManager.getInstance((Context) this).clearActivity(this);
        // Subtypes are refreshed only after back finished the activity and it was opened from
        // "long_press_comma" or "access_point". For example, "access_point" with finishing true
        // refreshes, while "system_settings" never does.
        boolean openedFromKeyboard = true;
        if (this.finishing) {
            if (!this.entryPoint.equals("long_press_comma")) {
                if (!this.entryPoint.equals("access_point")) {
                    openedFromKeyboard = false;
                }
            }
            if (openedFromKeyboard) {
                new SubtypeProvider(this).refreshSubtypes();
            }
        }
        this.finishing = false;
        this.infoHolder.announce(getString(2131820631, new Object[]{getString(2131821057)}), 1, 0);
    }

    @Override
    protected void onStop() {
        this.metrics.logMetrics(MetricsType.SETTINGS_ACTIVITY_FINISHED);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.restarted = true;
    }

    @Override
    public void initializePreferenceItems(PreferenceScreen preferenceScreen) {
        Object systemService = getSystemService("vibrator");
        boolean hasVibrator = systemService instanceof Vibrator && ((Vibrator) systemService).hasVibrator();
        if (!hasVibrator) {
            DialogUtils.removePreference(this, preferenceScreen, 2131821545, 2131821315);
            DialogUtils.removePreference(this, preferenceScreen, 2131821545, 2131821383);
        }
        if (!DialogUtils.isSoundSupported(this)) {
            DialogUtils.removePreference(this, preferenceScreen, 2131821545, 2131821316);
        }
        boolean restrictedDevice = ResourceUtils.isRestrictedDevice(this);
        if (restrictedDevice) {
            DialogUtils.removePreference(this, preferenceScreen, 2131821545, 2131821306);
        }
        if (BuildFlags.simplifiedSettings || restrictedDevice) {
            DialogUtils.removePreference(this, preferenceScreen, 2131821545, 2131821359);
        }
    }

    @Override
    public void onHeaderClick(Header header, int position) {
        // The header's fragment arguments may become an intent, which replaces header.intent
        // before the superclass handles the click and so decides what it launches.
        if (header.fragmentArguments != null) {
            Intent intent = DialogUtils.createIntentFromArguments(this, header.fragmentArguments);
            if (intent != null) {
                header.intent = intent;
            }
        }
        super.onHeaderClick(header, position);
        // The checked row moves only for headers that show a fragment or launch nothing, so a
        // header that starts another activity leaves the selection where it was.
        if (header.fragment != null || header.intent == null) {
            this.selectedPosition = position;
        }
        if (usesFragmentTitles()) {
            // Remembered so onBackStackChanged can put it back once the fragment back stack
            // empties.
            this.title = getTitle();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        bundle.putInt("previous_selected_position", this.selectedPosition);
        super.onSaveInstanceState(bundle);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt yields 0 when the key is missing.
        this.selectedPosition = bundle.getInt("previous_selected_position");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        FeaturePermissionsManager.getInstance((Context) this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // If the listener consumes the press, nothing else happens. Otherwise a finishing activity
        // sets the flag for onPause, and in multi-pane mode with headers the menu is inflated
        // again.
        if (this.backPressedListener == null || !this.backPressedListener.onBackPressed()) {
            super.onBackPressed();
            if (isFinishing()) {
                this.finishing = true;
            } else if (DialogUtils.isMultiPane(this) && hasHeaders()) {
                refreshMenu();
            }
        }
    }

    @Override
    public void startPreferencePanel(String str, Bundle bundle, int i, CharSequence charSequence, Fragment fragment, int requestCode) {
        // Below API 26 in multi-pane mode, a title passed only as text (resource id 0) is stored
        // in the fragment arguments so onAttachFragment can apply it.
        if (Build.VERSION.SDK_INT < 26 && i == 0 && charSequence != null && DialogUtils.isMultiPane(this)) {
            bundle.putCharSequence(":android:show_fragment_title", charSequence);
        }
        super.startPreferencePanel(str, bundle, i, charSequence, fragment, requestCode);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Reads back the title stored by startPreferencePanel, and sets it only if the arguments
        // carry one.
        if (Build.VERSION.SDK_INT < 26 && DialogUtils.isMultiPane(this)) {
            Bundle arguments = fragment.getArguments();
            if (arguments != null) {
                CharSequence charSequence = arguments.getCharSequence(":android:show_fragment_title");
                if (charSequence != null) {
                    setTitle(charSequence);
                }
            }
        }
    }

    /**
     * With an empty back stack the title saved in onHeaderClick is restored. Otherwise the top
     * entry's breadcrumb is used, with a positive resource id taking precedence over its text. A
     * null title leaves the current one in place.
     */
    @Override
    public void onBackStackChanged() {
        CharSequence charSequence;
        if (DialogUtils.isMultiPane(this)) {
            int backStackEntryCount = getFragmentManager().getBackStackEntryCount();
            if (backStackEntryCount <= 0) {
                setTitle(this.title);
                return;
            }
            FragmentManager.BackStackEntry backStackEntryAt = getFragmentManager().getBackStackEntryAt(backStackEntryCount - 1);
            int breadCrumbTitleRes = backStackEntryAt.getBreadCrumbTitleRes();
            if (breadCrumbTitleRes > 0) {
                charSequence = getText(breadCrumbTitleRes);
            } else {
                charSequence = backStackEntryAt.getBreadCrumbTitle();
            }
            if (charSequence != null) {
                setTitle(charSequence);
            }
        }
    }

    private boolean usesFragmentTitles() {
        return Build.VERSION.SDK_INT >= 26 && DialogUtils.isMultiPane(this);
    }
}
