/*
 * Tracks features whose preference key is the text of a string resource, each tied to a set of
 * runtime permissions, and keeps each feature's on/off preference in line with whether those
 * permissions are held. Turning a feature's preference on runs onSharedPreferenceChanged. That
 * call either notifies the feature's listeners or files the key under a new request code and asks
 * for the missing permissions, through the attached activity or through PermissionsActivity.
 * onRequestPermissionsResult then removes the pending entry, switches denied features back off,
 * notifies granted ones and shows a toast for denials. Result codes with no pending features go to
 * callbacks registered under codes from the same counter.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.PermissionsResultListener;
import unnamed.PermissionsUtil;

public final class FeaturePermissionsManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final Context context;
    public final Preferences preferences;
    /**
     * Supplies request codes for both pendingRequests and requestCallbacks, so the two maps draw
     * from one sequence and do not share a code; incrementAndGet makes the first code 1.
     */
    public final AtomicInteger requestCodeCounter;
    /**
     * Keyed by the string that a feature's resource id resolves to, which is also that feature's
     * preference key; getFeatureInfo creates entries on first use.
     */
    public final HashMap<String, FeatureInfo> features;
    /**
     * Maps a request code to the feature keys waiting for that permission result; checkFeatures
     * and getMissingPermissions skip any key listed here until the result arrives.
     */
    public final SparseArray<ArrayList<String>> pendingRequests;
    /**
     * Callbacks for request codes that are not tied to features; they are used only when no
     * pending feature request holds the code.
     */
    public final SparseArray<PermissionsResultListener> requestCallbacks;
    /**
     * Used to show the permission prompt in place; when it is null, PermissionsActivity is started
     * from the stored context instead.
     */
    public Activity activity;
    public static final String[] NO_PERMISSIONS = new String[0];
    public static FeaturePermissionsManager instance;

    /**
     * Builds the one instance on the first call, from the application context so that it holds no
     * activity, and registers it as a preference listener at that point only; later calls ignore
     * their context argument.
     */
    public static FeaturePermissionsManager getInstance(Context context) {
        synchronized (FeaturePermissionsManager.class) {
            if (instance == null) {
                FeaturePermissionsManager featurePermissionsManager =
                        new FeaturePermissionsManager(context.getApplicationContext());
                instance = featurePermissionsManager;
                Preferences preferences = featurePermissionsManager.preferences;
                preferences.registerOnSharedPreferenceChangeListener(featurePermissionsManager);
            }
            return instance;
        }
    }

    private FeaturePermissionsManager(Context context) {
        features = new HashMap<>();
        pendingRequests = new SparseArray<>();
        requestCallbacks = new SparseArray<>();
        this.context = context;
        preferences = Preferences.getInstance(context);
        requestCodeCounter = new AtomicInteger(0);
    }

    public interface OnFeatureChangedListener {
        void onFeatureChanged(String key, boolean enabled);
    }

    /**
     * Holds the permissions a feature needs and the listeners for its enabled state; the
     * CopyOnWriteArrayList lets notifyFeatureChanged iterate while other code adds listeners.
     */
    static final class FeatureInfo {
        public final int descriptionId;
        public final String[] permissions;
        public final CopyOnWriteArrayList<OnFeatureChangedListener> listeners =
                new CopyOnWriteArrayList<>();

        FeatureInfo(String[] permissions) {
            descriptionId = 0;
            this.permissions = permissions;
        }

        @Override
        public final String toString() {
            String arrays = Arrays.toString(permissions);
            String listenersText = String.valueOf(listeners);
            // The computed capacity is only a starting size for the builder; the text produced
            // does not depend on it.
            StringBuilder sb = new StringBuilder(String.valueOf(arrays).length() + 67 +
                    String.valueOf(listenersText).length());
            sb.append("FeatureInfo : Description = 0");
            sb.append(" : Permissions=");
            sb.append(arrays);
            sb.append(" : Listeners=");
            sb.append(listenersText);
            return sb.toString();
        }
    }

    public final synchronized void checkAllFeatures() {
        checkFeatures(false);
    }

    public final synchronized void forceCheckAllFeatures() {
        checkFeatures(true);
    }

    /**
     * With force, every registered feature is checked; otherwise only features whose preference is
     * true. Features already pending are skipped. Every feature that still lacks permissions
     * shares one new request code and one combined list, so a single prompt covers all of them:
     * two enabled features that each lack one permission give one request for both permissions.
     */
    private final void checkFeatures(boolean force) {
        ArrayList<String> featureKeys = new ArrayList<>();
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (Map.Entry<String, FeatureInfo> entry : features.entrySet()) {
            String key = entry.getKey();
            if (force || preferences.getBoolean(key, false)) {
                if (!isPendingFeature(key)) {
                    if (PermissionsUtil.collectMissingPermissions(context, entry.getValue().permissions, missingPermissions)) {
                        featureKeys.add(key);
                    }
                }
            }
        }
        // When no feature lacks a permission, nothing is requested and no request code is used up.
        if (!featureKeys.isEmpty()) {
            int requestCode = requestCodeCounter.incrementAndGet();
            pendingRequests.put(requestCode, featureKeys);
            showPermissionsRequest(requestCode, missingPermissions);
        }
    }

    private final boolean isPendingFeature(String key) {
        int size = pendingRequests.size();
        for (int i = 0; i < size; i++) {
            if (pendingRequests.valueAt(i).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private final void showPermissionsRequest(int requestCode, ArrayList<String> permissions) {
        if (activity != null) {
            PermissionsUtil.requestPermissions(activity, requestCode, permissions);
        } else {
            Context context = this.context;
            int size = permissions.size();
            PermissionsActivity.start(context, requestCode,
                    (String[])permissions.toArray(new String[size]));
        }
    }

    /**
     * Returns true when nothing is missing and false once a prompt has been started; with an
     * activity attached, the answer comes from requestPermissionsIfNeeded. The caller's code is
     * not stored in pendingRequests, so its result goes to a registered callback or else raises
     * the invalid-code exception.
     */
    public final synchronized boolean requestFeaturePermissions(int requestCode, String...permissions) {
        if (activity != null) {
            return PermissionsUtil.requestPermissionsIfNeeded(activity, requestCode, permissions);
        }
        ArrayList<String> missingPermissions = new ArrayList<>();
        if (!PermissionsUtil.collectMissingPermissions(context, permissions, missingPermissions)) {
            return true;
        }
        Context context = this.context;
        int size = missingPermissions.size();
        PermissionsActivity.start(context, requestCode, (String[])missingPermissions.toArray(new String[size]));
        return false;
    }

    public final synchronized void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears the field only when the given activity is the attached one, so an activity that is
     * finishing cannot detach one that was attached after it.
     */
    public final synchronized void clearActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public final synchronized Activity getActivity() {
        return activity;
    }

    /**
     * Codes start at 1, which is why unregisterRequestCallback rejects 0 and below.
     */
    public final synchronized int registerRequestCallback(PermissionsResultListener callback) {
        int requestCode;
        requestCode = requestCodeCounter.incrementAndGet();
        requestCallbacks.put(requestCode, callback);
        return requestCode;
    }

    public final synchronized void unregisterRequestCallback(int requestCode) {
        if (requestCode <= 0) {
            Logger.warn("FeaturePermissions", "Cannot remove requestCode[%d] <= 0", Integer.valueOf(requestCode));
        } else {
            requestCallbacks.remove(requestCode);
        }
    }

    public final synchronized void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        PermissionsUtil.logPermissionsResult(getClass().getSimpleName(), requestCode, permissions, grantResults);
        // When both maps hold the same code, the pending feature request is handled and the
        // registered callback is not called.
        ArrayList<String> list = this.pendingRequests.get(requestCode);
        if (list != null) {
            // The entry is removed before the features are handled so that later checks treat
            // these features as no longer pending.
            this.pendingRequests.remove(requestCode);
            ArrayList<FeatureInfo> deniedFeatures = new ArrayList<>();
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String key = it.next();
                FeatureInfo featureInfo = this.features.get(key);
                // Whether a feature is granted depends on its full permission set at this moment,
                // not on grantResults, so a permission granted in some other way also counts.
                boolean granted = PermissionsUtil.hasPermissions(this.context, featureInfo.permissions);
                // Track the denial state of the feature under a prefixed key.
                if (!granted) {
                    Preferences featurePreferences = Preferences.getInstance(this.context);
                    String prefix = String.valueOf("denied_feature_");
                    String featureKey = String.valueOf(key);
                    // The record key joins the prefix and the feature key: feature key "mic" gives
                    // "denied_feature_mic", and a later grant removes that same key.
                    featurePreferences.putBoolean(featureKey.length() != 0 ? prefix.concat(featureKey) : new String(prefix), true);
                } else {
                    Preferences featurePreferences = Preferences.getInstance(this.context);
                    String prefix = String.valueOf("denied_feature_");
                    String featureKey = String.valueOf(key);
                    featurePreferences.remove(featureKey.length() != 0 ? prefix.concat(featureKey) : new String(prefix));
                }
                if (!granted) {
                    // The manager's own listener is detached around this write, so
                    // onSharedPreferenceChanged does not handle the switch-off and notify
                    // listeners; denied features are reported only through the toast.
                    this.preferences.unregisterOnSharedPreferenceChangeListener(this);
                    this.preferences.putBoolean(key, false);
                    this.preferences.registerOnSharedPreferenceChangeListener(this);
                    deniedFeatures.add(featureInfo);
                } else {
                    notifyFeatureChanged(key, featureInfo, true);
                }
            }
            if (!deniedFeatures.isEmpty()) {
                showDeniedFeaturesToast(deniedFeatures);
            }
        } else {
            PermissionsResultListener callback = this.requestCallbacks.get(requestCode);
            if (callback != null) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
                return;
            } else {
                int length = String.valueOf(requestCode).length();
                // A code found in neither map throws instead of being dropped without notice.
                throw new RuntimeException(new StringBuilder(length + 33).append("Invalid request code: ").append(requestCode).toString());
            }
        }
    }

    /**
     * Shows one header line, then one line per denied feature that has a description. A duration
     * of 0 is Toast.LENGTH_SHORT.
     */
    private final void showDeniedFeaturesToast(List<FeatureInfo> list) {
        StringBuilder sb = new StringBuilder();
        sb.append(this.context.getString(2131821785));
        for (FeatureInfo featureInfo : list) {
            if (featureInfo.descriptionId != 0) {
                sb.append('\n');
                sb.append(this.context.getString(featureInfo.descriptionId));
            }
        }
        Toast.makeText(this.context, sb.toString(), 0).show();
    }

    @Override
    public final synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
            String key) {
        // Changes to preference keys that belong to no feature are ignored.
        FeatureInfo featureInfo = features.get(key);
        if (featureInfo != null) {
            // Switching a feature off needs no permission check, so listeners receive false at
            // once.
            if (!preferences.getBoolean(key, false)) {
                notifyFeatureChanged(key, featureInfo, false);
                return;
            }
            ArrayList<String> missingPermissions = new ArrayList<>();
            // When permissions are missing, listeners are not told yet; onRequestPermissionsResult
            // later reports true on a grant or turns the preference back off on a denial.
            if (PermissionsUtil.collectMissingPermissions(context, featureInfo.permissions, missingPermissions)) {
                int requestCode = requestCodeCounter.incrementAndGet();
                pendingRequests.put(requestCode, DialogUtils.newArrayList(new String[]{key}));
                showPermissionsRequest(requestCode, missingPermissions);
                return;
            }
            notifyFeatureChanged(key, featureInfo, true);
        }
    }

    /**
     * Runs on the calling thread; both callers are synchronized, so listeners run while the
     * manager's lock is held.
     */
    private static void notifyFeatureChanged(String key, FeatureInfo featureInfo,
            boolean grantResult) {
        for (OnFeatureChangedListener listener : featureInfo.listeners) {
            listener.onFeatureChanged(key, grantResult);
        }
    }

    /**
     * True only when the feature's preference is on and every permission it needs is held right
     * now.
     */
    public final synchronized boolean isFeatureGranted(int resId) {
        if (this.preferences.getBoolean(resId, false)) {
            return hasPermissionForFeature(resId);
        }
        return false;
    }

    private final synchronized boolean hasPermissionForFeature(int resId) {
        FeatureInfo featureInfo = getFeatureInfo(resId);
        return PermissionsUtil.hasPermissions(this.context, featureInfo.permissions);
    }

    public final synchronized void addFeatureListener(int resId, OnFeatureChangedListener onFeatureChangedListener) {
        getFeatureInfo(resId).listeners.add(onFeatureChangedListener);
    }

    /**
     * An unknown id gets a FeatureInfo with no permissions, stored under the resolved string so
     * that later lookups and listeners use that same object.
     */
    private final FeatureInfo getFeatureInfo(int resId) {
        String string = context.getString(resId);
        FeatureInfo featureInfo = features.get(string);
        if (featureInfo == null) {
            FeatureInfo newFeatureInfo = new FeatureInfo(NO_PERMISSIONS);
            features.put(string, newFeatureInfo);
            return newFeatureInfo;
        } else {
            return featureInfo;
        }
    }

    /**
     * Unlike checkFeatures, ignores whether a feature is enabled and gathers the missing
     * permissions of every feature that is not waiting for a result.
     */
    public final synchronized String[] getMissingPermissions() {
        ArrayList<String> missingPermissions = new ArrayList<>();
        for (Map.Entry<String, FeatureInfo> entry : features.entrySet()) {
            if (!isPendingFeature(entry.getKey())) {
                PermissionsUtil.collectMissingPermissions(context, entry.getValue().permissions, missingPermissions);
            }
        }
        int size = missingPermissions.size();
        return (String[])missingPermissions.toArray(new String[size]);
    }

    /**
     * Turns off enabled features whose permissions are no longer held; the listener stays attached
     * during these writes, so onSharedPreferenceChanged may report false to the features'
     * listeners.
     */
    public final synchronized void revokeStalePreferences() {
        for (Map.Entry<String, FeatureInfo> entry : features.entrySet()) {
            String key = entry.getKey();
            if (preferences.getBoolean(key, false) && !PermissionsUtil.hasPermissions(context, entry.getValue().permissions)) {
                preferences.putBoolean(key, false);
            }
        }
    }
}
