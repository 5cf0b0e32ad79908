/*
 * Declares an abstract settings base that listens for shared-preference changes and for preference
 * edits and clicks, and also acts as a delegate for dictionary sync and import/export; it holds no
 * state and its constructor does nothing.
 */
package com.google.android.apps.inputmethod.libs.dataservice.preference;

import android.app.Activity;
import android.content.Intent;

import com.google.android.apps.inputmethod.libs.framework.preference.IDictionaryImportExportControllerDelegate;

import unnamed.SettingsHost;

public abstract class AbstractDictionarySettings
    implements android.content.SharedPreferences.OnSharedPreferenceChangeListener, android.preference.Preference.OnPreferenceChangeListener, android.preference.Preference.OnPreferenceClickListener, IDictionarySyncControllerDelegate, IDictionaryImportExportControllerDelegate, SettingsHost
{
    /**
     * Lets the settings code run inside either an activity or a fragment: dialogs are requested by
     * the DIALOG_ ids below through showDialogWrapper, and activities are started for a result
     * with an int request code.
     */
    public static interface ActivityOrFragment
    {

        public static final int DIALOG_CLEAR = 2;
        public static final int DIALOG_ENABLE_SYNC = 0;
        public static final int DIALOG_EXPORT = 4;
        public static final int DIALOG_IMPORT = 3;
        public static final int DIALOG_SYNC = 1;

        public abstract Activity getActivityWrapper();

        public abstract void showDialogWrapper(int i);

        public abstract void startActivityForResultWrapper(Intent intent, int i);
    }


    public AbstractDictionarySettings()
    {
    }
}
