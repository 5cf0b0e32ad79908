/*
 * Tracks features that each need a set of runtime permissions, keyed by their preference key, and
 * keeps each feature's on/off preference in step with what the system grants. When a feature
 * preference turns on, or a check method runs, its denied permissions are gathered and requested
 * under a fresh code from a shared counter. The request goes through the current activity if one
 * is set, otherwise PermissionsActivity is started. onRequestPermissionsResult resolves the code:
 * granted features notify their listeners, while denied ones are switched off and flagged under a
 * "denied_feature_" preference. Codes not tied to features go to callbacks from
 * registerResultCallback, and FeatureListener subclasses import rows from a content URI while
 * enabled.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.util.SparseArray;
import android.widget.Toast;

import com.google.android.apps.inputmethod.libs.framework.core.PermissionsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide singleton that registers itself for preference changes once, in getInstance; most
 * public methods lock on it.
 */
public final class FeaturePermissions implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static FeaturePermissions instance;
    /**
     * When non-null, permission requests go straight through this activity; when null,
     * PermissionsActivity is started from the application context.
     */
    public Activity activity;
    public final Context context;
    public final AppPreferences preferences;
    /**
     * Shared by feature requests and result callbacks, so codes from the two maps never collide;
     * incrementAndGet makes the first code 1, which is why removeResultCallback rejects codes of 0
     * or less.
     */
    public final AtomicInteger requestCounter;
    /**
     * Preference key to feature info; entries are created on demand by getFeatureInfo.
     */
    public final Map<String, FeatureInfo> features = new CompactMap<>();
    // Request code -> keys of the features waiting for that permission request.
    public final SparseArray<ArrayList<String>> requestFeatures = new SparseArray<>();
    /**
     * Request code to callback for requests that carry no feature keys; looked up only when
     * requestFeatures has no entry for the code.
     */
    public final SparseArray<PermissionResultCallback> resultCallbacks = new SparseArray<>();

    /**
     * Holds the permissions a feature needs and the listeners told when it turns on or off.
     */
    static final class FeatureInfo {
        public final int description;
        /**
         * Iteration works on a snapshot, so a listener added while notifyListeners runs is not
         * visited in that pass.
         */
        public final CopyOnWriteArrayList<FeatureListener> listeners;
        public final String[] permissions;

        FeatureInfo(String[] permissions) {
            this.listeners = new CopyOnWriteArrayList<>();
            this.description = 0;
            this.permissions = permissions;
        }

        @Override
        public final String toString() {
            int description = this.description;
            String permissionsText = Arrays.toString(this.permissions);
            String listenersText = String.valueOf(this.listeners);
            // 67 is the fixed text (28 + 15 + 13 = 56 characters) plus 11, the longest int such as
            // -2147483648.
            StringBuilder sb = new StringBuilder(String.valueOf(permissionsText).length() + 67 + String.valueOf(listenersText).length());
            sb.append("FeatureInfo : Description = ");
            sb.append(description);
            sb.append(" : Permissions=");
            sb.append(permissionsText);
            sb.append(" : Listeners=");
            sb.append(listenersText);
            return sb.toString();
        }
    }

    /**
     * One listener per feature key; while enabled it watches contentUri and feeds rows to its
     * importers. The constructor calls getContentUri and shouldObserveDescendants before subclass
     * fields are initialised, so overrides must not rely on them.
     */
    public abstract static class FeatureListener {
        public final String featureKey;
        public final AppPreferences preferences;
        public final boolean notifyForDescendants;
        /**
         * Written only in onPreferenceChanged under this listener's lock.
         */
        public volatile boolean enabled;
        public final Context context;
        public ImportContentTask importTask;
        /**
         * Keeps updateObserver from registering the same observer twice.
         */
        public boolean observerRegistered;
        public final Uri contentUri;
        public final List<ContentImporter> importers = new ArrayList<>();
        public final Handler handler = new Handler(Looper.getMainLooper());
        public final ContentObserver contentObserver = new ImportContentObserver(this, this.handler);
        public final Runnable importRunnable = new ImportContentRunnable(this);
        public final FeaturePermissions manager;

        protected abstract void onContentChanged();

        protected abstract void onEnabledChanged(boolean enabled);

        protected abstract Uri getContentUri();

        protected abstract int getDescriptionResId();

        protected abstract String[] getProjection();

        protected abstract ContentDataSource getDataSource();

        protected abstract ContentDataSink getDataSink();

        protected FeatureListener(Context context, String featureKey) {
            this.featureKey = featureKey;
            this.context = context;
            this.preferences = AppPreferences.getInstance(this.context);
            this.manager = FeaturePermissions.getInstance(this.context);
            this.contentUri = getContentUri();
            this.notifyForDescendants = shouldObserveDescendants();
        }

        /**
         * Acts only on its own key and only on a real change, so repeated notifications of the
         * same state don't re-register the observer or re-fire onEnabledChanged; the observer is
         * updated before the subclass hears of the change.
         */
        public synchronized void onPreferenceChanged(String key, boolean enabled) {
            getDescriptionResId();
            if (this.preferences.keyMatches(key, 2131821432) && enabled != this.enabled) {
                this.enabled = enabled;
                updateObserver();
                onEnabledChanged(this.enabled);
            }
        }

        /**
         * Unregistering is tried whenever disabled, registered or not; the flag changes only when
         * SystemUtil reports success, so a failed call is retried on the next update.
         */
        protected void updateObserver() {
            if (this.enabled) {
                if (!this.observerRegistered && SystemUtil.registerContentObserver(this.context, this.contentUri, this.notifyForDescendants, this.contentObserver)) {
                    this.observerRegistered = true;
                }
            } else if (SystemUtil.unregisterContentObserver(this.context, this.contentObserver)) {
                this.observerRegistered = false;
            }
        }

        /**
         * Null and duplicate importers are ignored; a newly added one triggers onContentChanged so
         * it can receive the current content.
         */
        public synchronized void addImporter(ContentImporter importer) {
            if (importer != null) {
                if (!this.importers.contains(importer)) {
                    this.importers.add(importer);
                    onContentChanged();
                }
            }
        }

        public synchronized void removeImporter(ContentImporter importer) {
            this.importers.remove(importer);
        }

        /**
         * Either way the import runnable runs on the main looper: inline when already there,
         * otherwise posted to the main handler.
         */
        protected void startImport() {
            Logger.log(this.featureKey, "startImportContentTask()");
            if (SystemUtil.isMainThread()) {
                this.importRunnable.run();
            } else {
                this.handler.post(this.importRunnable);
            }
        }

        synchronized boolean isImportAllowed() {
            return true;
        }

        protected synchronized void onImportProgress(int progress, int total) {
            Object[] args = {Integer.valueOf(progress), Integer.valueOf(total)};
            Logger.trace();
        }

        /**
         * Reads every row of the content URI and hands it to the importers.
         * Returns (status, count): 0 canceled, 1 cursor could not be opened, 2 done.
         */
        Pair<Integer, Integer> importContentData(Context context, List<ContentImporter> importers, ImportContentTask task) {
            String[] projection = getProjection();
            Cursor cursor = null;
            int count = 0;
            boolean canceled;
            try {
                cursor = context.getContentResolver().query(getContentUri(), projection, null, null, null);
                // An empty cursor passes, since there is no row to position on; a cursor that
                // reports rows but cannot move to the first one is treated as unopenable and
                // returns (1, 0) without calling any importer.
                if (cursor == null || (cursor.getCount() > 0 && !cursor.moveToFirst())) {
                    Logger.warn(this.featureKey, "importContentData() : Failed to open cursor", new Object[0]);
                    return Pair.create(1, 0);
                }
                isImportAllowed();
                count = cursor.getCount();
                // Start is announced even when the cursor is empty, so every importer sees
                // onImportStarted followed by exactly one of onImportFinished or onImportCanceled
                // once the cursor opens.
                for (ContentImporter importer : importers) {
                    importer.onImportStarted();
                }
                if (count > 0) {
                    int columnCount = projection.length;
                    // The same array is refilled for every row, so importers must copy any value
                    // they keep past importRow.
                    Object[] row = new Object[columnCount];
                    boolean completed;
                    while (true) {
                        if (cursor.isAfterLast()) {
                            completed = true;
                            break;
                        }
                        // Cancellation is checked before and after each row, so a cancel raised
                        // during importRow stops the loop before the next row is read.
                        if (task.isCancelled()) {
                            completed = false;
                            break;
                        }
                        for (int column = 0; column < columnCount; column++) {
                            // Codes follow Cursor's FIELD_TYPE constants: 1 integer, 2 float, 3
                            // string, 4 blob; 0, a null field, falls to the default.
                            switch (cursor.getType(column)) {
                                case 1:
                                    row[column] = Integer.valueOf(cursor.getInt(column));
                                    break;
                                case 2:
                                    row[column] = Float.valueOf(cursor.getFloat(column));
                                    break;
                                case 3:
                                    row[column] = cursor.getString(column);
                                    break;
                                case 4:
                                    row[column] = cursor.getBlob(column);
                                    break;
                                default:
                                    row[column] = null;
                                    break;
                            }
                        }
                        for (ContentImporter importer : importers) {
                            importer.importRow(row);
                        }
                        if (task.isCancelled()) {
                            completed = false;
                            break;
                        }
                        cursor.moveToNext();
                    }
                    canceled = !completed;
                } else {
                    canceled = false;
                }
            } catch (Exception e) {
                Logger.logException(this.featureKey, e, "importContentData() : Failed to import", new Object[0]);
                canceled = false;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Kept in its own try so a failing importer cannot skip the result below, though
            // importers after the failing one are not told.
            try {
                Logger.debug(this.featureKey, "importContentData() : Ending import process", new Object[0]);
                for (ContentImporter importer : importers) {
                    if (canceled) {
                        importer.onImportCanceled();
                    } else {
                        importer.onImportFinished();
                    }
                }
            } catch (Exception e) {
                Logger.logException(this.featureKey, e, "importContentData() : Failed to end import", new Object[0]);
            }
            Pair<Integer, Integer> result;
            // count is the cursor's total row count taken before the loop, not the number of rows
            // delivered, even when canceled.
            if (!canceled) {
                Logger.debug(this.featureKey, "importContentData() : Success : Count = %d", Integer.valueOf(count));
                result = Pair.create(2, count);
            } else {
                Logger.warn(this.featureKey, "importContentData() : Canceled : Count = %d", Integer.valueOf(count));
                result = Pair.create(0, count);
            }
            return result;
        }

        protected synchronized void onImportAborted() {
            Logger.log(this.featureKey, "onImportAborted()");
        }

        /**
         * Called from the constructor; override to also observe changes under descendant URIs of
         * contentUri.
         */
        protected boolean shouldObserveDescendants() {
            return false;
        }
    }

    /**
     * The instance keeps the application context rather than the caller's, so a short-lived
     * context passed here is not held.
     */
    public static FeaturePermissions getInstance(Context context) {
        FeaturePermissions featurePermissions;
        synchronized (FeaturePermissions.class) {
            if (instance == null) {
                instance = new FeaturePermissions(context.getApplicationContext());
                instance.preferences.registerListener(instance);
            }
            featurePermissions = instance;
        }
        return featurePermissions;
    }

    private FeaturePermissions(Context context) {
        this.context = context;
        this.preferences = AppPreferences.getInstance(this.context);
        this.requestCounter = new AtomicInteger(0);
    }

    public final synchronized void checkAndRequestFeatures() {
        checkFeatures(false);
    }

    public final synchronized void checkAndRequestAllFeatures() {
        checkFeatures(true);
    }

    /**
     * With includeDisabled every known feature is checked, otherwise only those whose preference
     * is on. Features already waiting in an outstanding request are skipped so they aren't asked
     * twice. All remaining features with denied permissions share one new request code, and
     * nothing is requested when none are denied.
     */
    private void checkFeatures(boolean includeDisabled) {
        ArrayList<String> requestedFeatures = new ArrayList<>();
        ArrayList<String> deniedPermissions = new ArrayList<>();
        for (Map.Entry<String, FeatureInfo> entry : this.features.entrySet()) {
            String key = entry.getKey();
            if (includeDisabled || this.preferences.getBoolean(key, false)) {
                if (isFeaturePending(key)) {
                    continue;
                } else if (PermissionUtil.collectDeniedPermissions(this.context, entry.getValue().permissions, deniedPermissions)) {
                    requestedFeatures.add(key);
                }
            }
        }
        if (!requestedFeatures.isEmpty()) {
            int requestCode = this.requestCounter.incrementAndGet();
            Logger.debug("FeaturePermissions", "checkAndRequestFeaturePermissions() : RequestCode = %d : RequestedFeatures = %s : DeniedPermissions = %s", Integer.valueOf(requestCode), requestedFeatures, deniedPermissions);
            this.requestFeatures.put(requestCode, requestedFeatures);
            requestPermissions(requestCode, deniedPermissions);
        }
    }

    /**
     * Linear scan over every outstanding request's key list.
     */
    private boolean isFeaturePending(String key) {
        int size = this.requestFeatures.size();
        for (int i = 0; i < size; i++) {
            if (this.requestFeatures.valueAt(i).contains(key)) {
                return true;
            }
        }
        return false;
    }

    private void requestPermissions(int requestCode, ArrayList<String> permissions) {
        if (this.activity != null) {
            Logger.debug("FeaturePermissions", "requestPermissions() : RequestCode = %d : Current Activity", Integer.valueOf(requestCode));
            PermissionUtil.requestPermissions(this.activity, requestCode, permissions);
            return;
        }
        Logger.debug("FeaturePermissions", "requestPermissions() : RequestCode = %d : No Activity", Integer.valueOf(requestCode));
        PermissionsActivity.start(this.context, requestCode, permissions.toArray(new String[permissions.size()]));
    }

    /**
     * Returns true when nothing needs asking. With an activity the check and request go through
     * PermissionUtil with that activity; without one, only the denied permissions are passed to
     * PermissionsActivity and false is returned, since the answer arrives later through
     * onRequestPermissionsResult.
     */
    public final synchronized boolean checkAndRequestPermissions(int requestCode, String... permissions) {
        boolean granted = true;
        if (this.activity != null) {
            Logger.debug("FeaturePermissions", "checkAndRequestPermissions() : Current Activity", new Object[0]);
            granted = PermissionUtil.checkAndRequestPermissions(this.activity, requestCode, permissions);
        } else {
            Logger.debug("FeaturePermissions", "checkAndRequestPermissions() : No Activity", new Object[0]);
            ArrayList<String> deniedPermissions = new ArrayList<>();
            Logger.debug("FeaturePermissions", "checkAndRequestPermissions() : DeniedPermissions = %s", deniedPermissions);
            if (PermissionUtil.collectDeniedPermissions(this.context, permissions, deniedPermissions)) {
                Logger.debug("FeaturePermissions", "checkAndRequestPermissions() : FilteredPermissions = %s", deniedPermissions);
                PermissionsActivity.start(this.context, requestCode, deniedPermissions.toArray(new String[deniedPermissions.size()]));
                granted = false;
            } else {
                Logger.debug("FeaturePermissions", "checkAndRequestPermissions() : FilteredPermissions = NONE", new Object[0]);
            }
        }
        return granted;
    }

    public final synchronized void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Clears only when the same activity is passed, so a late clear from an old activity doesn't
     * drop a newer one set in between.
     */
    public final synchronized void clearActivity(Activity activity) {
        if (this.activity == activity) {
            this.activity = null;
        }
    }

    public final synchronized Activity getActivity() {
        return this.activity;
    }

    /**
     * The returned code must be used for the permission request; the callback stays registered
     * until removeResultCallback is called with it.
     */
    public final synchronized int registerResultCallback(PermissionResultCallback callback) {
        int requestCode;
        requestCode = this.requestCounter.incrementAndGet();
        Logger.debug("FeaturePermissions", "registerResultCallback() : RequestCode = %d : Callback = %s", Integer.valueOf(requestCode), callback.getClass().getName());
        this.resultCallbacks.put(requestCode, callback);
        return requestCode;
    }

    public final synchronized void removeResultCallback(int requestCode) {
        if (requestCode <= 0) {
            Logger.error("FeaturePermissions", "Cannot remove requestCode[%d] <= 0", Integer.valueOf(requestCode));
        } else {
            Logger.debug("FeaturePermissions", "removeResultCallback() : RequestCode = %d", Integer.valueOf(requestCode));
            this.resultCallbacks.remove(requestCode);
        }
    }

    /**
     * Feature requests are tried first, then registered callbacks; a code found in neither throws.
     */
    public final synchronized void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (Logger.debugEnabled) {
            Logger.debug("FeaturePermissions", "onRequestPermissionsResult() : RequestCode = %d : Permissions = %s : Results = %s", Integer.valueOf(requestCode), Arrays.toString(permissions), Arrays.toString(grantResults));
        }
        PermissionUtil.logPermissionResults(getClass().getSimpleName(), requestCode, permissions, grantResults);
        ArrayList<String> featureKeys = this.requestFeatures.get(requestCode);
        Logger.debug("FeaturePermissions", "onRequestPermissionsResult() : Features = %s", featureKeys);
        if (featureKeys != null) {
            // Removed before processing so each feature request code is resolved only once and its
            // features stop counting as pending.
            this.requestFeatures.remove(requestCode);
            ArrayList<FeatureInfo> deniedFeatures = new ArrayList<>();
            Iterator<String> it = featureKeys.iterator();
            while (it.hasNext()) {
                String key = it.next();
                FeatureInfo featureInfo = this.features.get(key);
                // Grant state is re-read with hasPermissions instead of grantResults, so a feature
                // counts as granted only if it holds all its permissions right now.
                boolean denied = !PermissionUtil.hasPermissions(this.context, featureInfo.permissions);
                if (denied) {
                    Logger.debug("FeaturePermissions", "onRequestPermissionsResult() : %s : Not Granted", key);
                    AppPreferences prefs = AppPreferences.getInstance(this.context);
                    String prefix = String.valueOf("denied_feature_");
                    String suffix = String.valueOf(key);
                    // The flag key is "denied_feature_" followed by the feature key; the
                    // concat/new String branches only build that string.
                    prefs.putBoolean(suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix), true);
                } else {
                    Logger.debug("FeaturePermissions", "onRequestPermissionsResult() : %s : Granted", key);
                    AppPreferences prefs = AppPreferences.getInstance(this.context);
                    String prefix = String.valueOf("denied_feature_");
                    String suffix = String.valueOf(key);
                    prefs.remove(suffix.length() != 0 ? prefix.concat(suffix) : new String(prefix));
                }
                if (denied) {
                    // Turn the feature off without reacting to our own preference change.
                    this.preferences.unregisterListener(this);
                    this.preferences.putBoolean(key, false);
                    this.preferences.registerListener(this);
                    deniedFeatures.add(featureInfo);
                } else {
                    notifyListeners(key, featureInfo, true);
                }
            }
            // All denied features of this request share one short toast that starts with a fixed
            // string resource and adds one line per feature with a non-zero description.
            if (!deniedFeatures.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.context.getString(2131821963));
                Iterator<FeatureInfo> it2 = deniedFeatures.iterator();
                while (it2.hasNext()) {
                    FeatureInfo deniedFeature = it2.next();
                    if (deniedFeature.description != 0) {
                        sb.append('\n');
                        sb.append(this.context.getString(deniedFeature.description));
                    }
                }
                Toast.makeText(this.context, sb.toString(), 0).show();
            }
        } else {
            // Reached for any code without feature keys, including a feature code delivered a
            // second time after its entry was removed.
            PermissionResultCallback callback = this.resultCallbacks.get(requestCode);
            if (callback == null) {
                throw new RuntimeException("Invalid request code: " + requestCode);
            }
            if (Logger.debugEnabled) {
                Logger.debug("FeaturePermissions", "onRequestPermissionsResult() : Callback = %s", callback.getClass().getName());
            }
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final synchronized void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        FeatureInfo featureInfo = this.features.get(key);
        Logger.debug("FeaturePermissions", "onSharedPreferenceChanged() : Key = %s : Feature = %s", key, featureInfo);
        if (featureInfo != null) {
            if (!this.preferences.getBoolean(key, false)) {
                Logger.debug("FeaturePermissions", "onSharedPreferenceChanged() : Disable %s", featureInfo);
                notifyListeners(key, featureInfo, false);
            } else {
                ArrayList<String> deniedPermissions = new ArrayList<>();
                if (PermissionUtil.collectDeniedPermissions(this.context, featureInfo.permissions, deniedPermissions)) {
                    int requestCode = this.requestCounter.incrementAndGet();
                    Logger.debug("FeaturePermissions", "onSharedPreferenceChanged() : RequestCode = %d : DeniedPermissions = %s", Integer.valueOf(requestCode), deniedPermissions);
                    this.requestFeatures.put(requestCode, ListUtil.newArrayList(new String[]{key}));
                    requestPermissions(requestCode, deniedPermissions);
                } else {
                    notifyListeners(key, featureInfo, true);
                }
            }
        }
    }

    /**
     * Each listener checks the key itself in onPreferenceChanged, so listeners for other keys
     * ignore the call.
     */
    private static void notifyListeners(String key, FeatureInfo featureInfo, boolean enabled) {
        Iterator<FeatureListener> it = featureInfo.listeners.iterator();
        while (it.hasNext()) {
            it.next().onPreferenceChanged(key, enabled);
        }
    }

    /**
     * A feature counts as enabled only if its preference is on and all its permissions are held;
     * with the preference off the permissions aren't checked.
     */
    public final synchronized boolean isFeatureEnabled(int keyResId) {
        boolean enabled;
        if (this.preferences.getBooleanByResId(keyResId, false)) {
            enabled = isFeaturePermissionGranted(keyResId);
        } else {
            enabled = false;
        }
        return enabled;
    }

    private synchronized boolean isFeaturePermissionGranted(int keyResId) {
        return PermissionUtil.hasPermissions(this.context, getFeatureInfo(keyResId).permissions);
    }

    public final synchronized void addListener(int keyResId, FeatureListener featureListener) {
        getFeatureInfo(keyResId).listeners.add(featureListener);
    }

    /**
     * Unknown keys get an entry with no permissions, so isFeaturePermissionGranted and addListener
     * always have an entry to work with.
     */
    private FeatureInfo getFeatureInfo(int keyResId) {
        String key = this.context.getString(keyResId);
        FeatureInfo featureInfo = this.features.get(key);
        if (featureInfo == null) {
            FeatureInfo newFeatureInfo = new FeatureInfo(ArrayUtil.EMPTY_STRING_ARRAY);
            this.features.put(key, newFeatureInfo);
            return newFeatureInfo;
        }
        return featureInfo;
    }

    /**
     * Covers every known feature, enabled or not, except those in an outstanding request.
     */
    public final synchronized String[] getDeniedPermissions() {
        ArrayList<String> deniedPermissions;
        deniedPermissions = new ArrayList<>();
        for (Map.Entry<String, FeatureInfo> entry : this.features.entrySet()) {
            if (!isFeaturePending(entry.getKey())) {
                PermissionUtil.collectDeniedPermissions(this.context, entry.getValue().permissions, deniedPermissions);
            }
        }
        Logger.debug("FeaturePermissions", "getDeniedPermissionsOfFeatures() : DeniedPermissions = %s", deniedPermissions);
        return deniedPermissions.toArray(new String[deniedPermissions.size()]);
    }

    /**
     * Unlike onRequestPermissionsResult, the preference is written while this object stays
     * registered as a listener, so the change reaches onSharedPreferenceChanged like any other.
     */
    public final synchronized void disableDeniedFeatures() {
        for (Map.Entry<String, FeatureInfo> entry : this.features.entrySet()) {
            String key = entry.getKey();
            if (this.preferences.getBoolean(key, false)) {
                String[] permissions = entry.getValue().permissions;
                if (!PermissionUtil.hasPermissions(this.context, permissions)) {
                    Logger.debug("FeaturePermissions", "disableFeaturesWithDeniedPermissions() : Disable %s", key);
                    this.preferences.putBoolean(key, false);
                }
            }
        }
    }
}
