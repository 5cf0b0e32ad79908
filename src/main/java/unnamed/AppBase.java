/*
 * Runs process-wide startup for the app. A static initializer records when the class loaded and
 * registers two readiness names, and attachBaseContext may install MultiDex. In the main process
 * only, onCreate sets up StrictMode if enabled, then preference defaults and listeners and the
 * screen receiver, marks "App_Created" and registers a UserUnlockTask. That task later calls
 * onUserUnlocked, which creates the backup manager and protected-preference copier that
 * PreferenceChangeListener reads on each change.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.app.backup.BackupManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.os.Trace;
import android.text.TextUtils;

import com.google.android.apps.inputmethod.libs.framework.core.LauncherIconVisibilityInitializer;

import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * The "application" class for this Android app/package.
 */
public class AppBase extends Application
{
	/**
	 * Set in onCreate, and set back to null by UserUnlockTask.runOnce as its first step.
	 */
	public RunOnceReadinessListener userUnlockTask;
	/**
	 * Null until onUserUnlocked runs, so PreferenceChangeListener checks it for null before
	 * reporting a change.
	 */
	public BackupManager backupManager;
	/**
	 * Set only on API 24 and up, when the encryption status is 5 and the app context is not the
	 * device-protected context; otherwise it stays null and changes are not mirrored.
	 */
	public ProtectedPreferenceCopier protectedPreferenceCopier;

	/**
	 * Manager to track on Screen On/Off state
	 */
	public ScreenStateReceiver screenStateReceiver;

	/**
	 * Created in onCreate but registered only in onUserUnlocked, for a single preference key.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener launcherIconListener;
	/**
	 * Registered in onCreate for every key of the preference store, after the defaults have been
	 * applied.
	 */
	public SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener;
	public static final int UNREFERENCED_RESOURCE_ID = 2131231135;

	/**
	 * Runs once at class load, before attachBaseContext and onCreate. The zero check keeps an
	 * earlier load time if one was already recorded, and registering both names here lets
	 * requireComponents mark them later.
	 */
	static
	{
		final StartupTimer startupTimer = StartupTimer.instance;
		if (startupTimer.appClassLoadTime == 0L)
		{
			startupTimer.appClassLoadTime = SystemClock.elapsedRealtime();
		}
		ComponentReadiness.registerComponents("App_UserUnlocked", "App_Created");
	}

	@Override
	protected void attachBaseContext(Context base)
	{
		super.attachBaseContext(base);
		// MultiDex.install runs only when the asset opens; a missing "multidex_marker" throws
		// IOException, which is ignored, so startup continues either way.
		try
		{
			base.getAssets().openFd("multidex_marker").close();
			MultiDex.install(base);
		}
		catch (IOException e)
		{
		}
	}

	@Override
	public final void onCreate()
	{
		// Trace sections need API 18, so the begin here and the end in the finally block use the
		// same version check to keep them paired.
		if (Build.VERSION.SDK_INT >= 18)
		{
			Trace.beginSection("AppBase.onCreate");
		}

		try
		{
			// Taken before super.onCreate, so the metric logged at the end covers the whole
			// method.
			final long startTime = SystemClock.elapsedRealtime();
			super.onCreate();

			// In debug builds outside tests, this checks that onCreate runs on the main thread and
			// throws if this app's handler is already installed, instead of wrapping it a second
			// time.
			if (DebugFlags.isDebug && !DebugFlags.isTestRun)
			{
				ContentObservers.checkMainThread();
				final Thread.UncaughtExceptionHandler h = Thread.currentThread().getUncaughtExceptionHandler();
				if (h instanceof AppUncaughtExceptionHandler)
				{
					throw new IllegalThreadStateException("UncaughtExceptionHandler is installed more than once");
				}
			}
			
			// Installed in every process, before the check for a secondary process.
			Thread.currentThread().setUncaughtExceptionHandler(new AppUncaughtExceptionHandler(this));

			final Context context = getApplicationContext();
			// A non-empty suffix means a secondary process. Only the exception handler is set
			// there, and the finally block still closes the trace section.
			if(!ProcessInfo.processSuffix.isEmpty())
			{
				Logger.info("Not running in main process, skipping further initialization.");
			}
			else
			{
				if (ConfigUtil.isStrictModeEnabled(context))
				{
					try
					{
						// Install the StrictMode whitelists.
						final Executor executor = Runnable::run;
						final StrictModeWhitelist whitelist = new StrictModeWhitelist(executor)
								.allow("com.google.android.apps.inputmethod.libs.framework.core.Preferences#<init>")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.Preferences#applyDefaultValues")
								.allow("com.google.android.apps.inputmethod.libs.search.doodle.DoodleDataManager#<init>")
								.allow("com.google.android.apps.inputmethod.libs.dataservice.download.DownloadManagerWrapper#sendToDownloadNow")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner#getTransientFileSharedPreferences")
								.allow("com.google.android.apps.inputmethod.libs.delight5.legacydatabase.FileLocationUtils#getPersonalDirectoryPath")
								.allow("com.google.android.apps.inputmethod.libs.delight5.legacydatabase.FileLocationUtils#getNativeCrashDirectory")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.TransientFileCleaner#deleteObsoleteFormattedFiles")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.InputMethodManagerWrapper#setAdditionalInputMethodSubtypes")
								.allow("com.google.android.apps.inputmethod.libs.crash.CrashDetectionFiles#<init>")
								.allow("com.google.android.libraries.testing.blackbox.StateTracer#<init>")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.Preferences#getStringSet")
								.allow("com.google.android.apps.inputmethod.libs.framework.core.Environment#isGoogleSigned")
								.allow("com.google.android.apps.inputmethod.libs.delight5.legacydatabase.FileLocationUtils#getPersonalDirectory")
								.allow("com.google.android.apps.inputmethod.libs.theme.core.ThemePackageManager#getUserThemeFiles")
								.allow("com.google.android.apps.inputmethod.libs.theme.listing.DownloadableThemeIndexProvider#getDownloadedThemeIndexFile")
								.allow("com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingFragmentPeer#onCreate")
								.allow("com.google.android.apps.inputmethod.libs.search.sense.Conv2QueryCrashDetection#disableDueToCrashes");

						// The throw lands in the catch below and is only logged, so a null
						// manufacturer skips the whitelist install but not the VM and thread
						// policies.
						if (Build.MANUFACTURER == null)
						{
							throw new IllegalStateException(
									"Device manufacturer is null, something is horribly wrong");
						}

						// Lowercased with Locale.US so the switch labels match whatever the
						// default locale is; a model such as "SM-G9350" becomes "sm-g9350".
						final String manufacturer = Build.MANUFACTURER.toLowerCase(Locale.US);
						final String model = Build.MODEL.toLowerCase(Locale.US);
						// Device specific entries.
						switch (manufacturer)
						{
							case "samsung":
								whitelist.allow(3, "android.util.GeneralUtil#isSupportedGloveModeInternal");
								whitelist.allow(2, "android.graphics.Typeface#SetAppTypeFace");
								whitelist.allow(2, "android.graphics.Typeface#setAppTypeFace");
								whitelist.allow(2, "android.app.ApplicationPackageManager#queryIntentActivities");
								whitelist.allow(2, "android.app.ActivityThread#parseCSCAppResource");
								whitelist.allow(2, "android.app.ActivityThread#performLaunchActivity");
								if (model.equals("sm-g9350"))
								{
									whitelist.allow(1, "android.content.res.Resources#loadDrawable");
								}
								// This entry applies to one model only on API 23.
								if (model.equals("sm-j700f") && Build.VERSION.SDK_INT == Build.VERSION_CODES.M)
								{
									whitelist.allow(3, "android.content.res.Resources#loadDrawable");
									whitelist.allow(1, "android.app.ActivityThread#performLaunchActivity");
								}
								break;
							case "oneplus":
								whitelist.allow(3, "com.android.server.am.ActivityManagerService#checkProcessExist");
								break;
							case "xiaomi":
								whitelist.allow(2, "com.android.internal.policy.PhoneWindow#getDecorView");
								whitelist.allow(1, "miui.content.res.ThemeResourcesSystem#checkUpdate");
								whitelist.allow(2, "android.util.BoostFramework#<init>");
								break;
							case "vivo":
								whitelist.allow(2, "android.content.res.VivoResources#loadThemeValues");
								break;
						}

						// Entries from here on apply to every manufacturer.
						whitelist.allow(2, "com.qualcomm.qti.Performance#<clinit>");
						whitelist.allow(2, "com.android.messageformat.MessageFormat#formatNamedArgs");

						whitelist.allow(16, "com.android.internal.widget.SwipeDismissLayout#init");

						// KITKAT is API 19, so this applies to that exact level; the check below
						// covers 19 and lower.
						if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
						{
							whitelist.allow(1, "android.app.ApplicationPackageManager#resolveActivity");
						}

						whitelist.allow(3, "android.support.v4.content.res.ResourcesCompat#getFont");

						whitelist.allow(3, "java.lang.ThreadGroup#uncaughtException");

						if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
						{
							whitelist.allow(1, "android.content.pm.IPackageManager$Stub$Proxy#getLastChosenActivity");
							whitelist.allow(1, "android.app.Instrumentation#execStartActivity");
						}

						// N_MR1 is API 25, so this covers API 24 and lower.
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1)
						{
							whitelist.allow(2, "android.webkit.WebViewFactory#loadNativeLibrary");
						}

						whitelist.allow(3, "com.android.webview.chromium.WebViewChromiumFactoryProvider#startChromiumLocked");
						whitelist.allow(2, "android.webkit.WebViewDelegate#addWebViewAssetPath");

						// Entries for LeakCanary classes
						whitelist.allow(2, "com.squareup.leakcanary.internal.DisplayLeakActivity$LeakListAdapter#getView");
						whitelist.allow(3, "com.squareup.leakcanary.internal.DisplayLeakActivity#deleteAllLeaks");
						whitelist.allow(2, "com.squareup.leakcanary.internal.DisplayLeakActivity#onCreateOptionsMenu");
						whitelist.allow(2, "com.squareup.leakcanary.internal.DisplayLeakActivity#shareHeapDump");

						whitelist.allow(2, "com.google.android.gms.maps.MapView#onCreate");
						whitelist.allow(10,
								"com.google.android.gms.maps.SupportMapFragment#onCreate");

						whitelist.allow(2,
								"com.google.android.libraries.gcoreclient.help.impl.GcoreHelpLauncherFactoryImpl#newInstance");

						// The legacy installer is used only below API 28 and only when
						// PlatformVersions.isAtLeastP() is false; every other case goes through the
						// listener installer with the executor.
						if (!PlatformVersions.isAtLeastP() && Build.VERSION.SDK_INT < Build.VERSION_CODES.P)
						{
							new LegacyWhitelistInstaller(whitelist.threadRules.build(), whitelist.vmRules.build()).install();
						}
						else
						{
							new ListenerWhitelistInstaller(whitelist.executor, whitelist.threadRules.build(),
									whitelist.vmRules.build()).install();
						}
					}
					catch (Throwable e)
					{
						// Any Throwable from building or installing the whitelists is logged and
						// swallowed, and the StrictMode policies below are still set.
						Logger.error("StrictMode", "Failed to install whitelists.", e);
					}
					// StrictMode VM and thread policies.
					StrictMode.ThreadPolicy threadPolicy;
					// Detects everything and only logs. The builder below starts from this policy
					// and adds more checks.
					final StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().detectAll().penaltyLog().build();
					new LeakConfigBuilder((byte) 0);
					final LeakConfig leakConfig = new DefaultLeakConfig(null, null);
					// The leak config is read below for its callback class and instance limits, so
					// it must not be null.
					Preconditions.checkNotNull(leakConfig);

					StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder(policy)
							.detectLeakedClosableObjects().detectLeakedSqlLiteObjects();
					builder.detectLeakedRegistrationObjects();

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
					{
						builder.detectFileUriExposure();
					}

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
					{
						// Activity leaks are left to LeakCanary when it is the leak callback.
						final Class<?> leakCanaryLeakCallbackClass = leakConfig.getLeakCallbackClass();
						final String diagnosticCallback = "com.squareup.leakcanary.LeakCanary";
						// Activity leaks are detected when there is no leak callback class, or
						// when its name is not the one given here.
						if (leakCanaryLeakCallbackClass == null
								|| !diagnosticCallback.equals(leakCanaryLeakCallbackClass.getName()))
						{
							builder.detectActivityLeaks();
						}

						// Instance limits are skipped on API 23 and when the config gives no map;
						// each entry caps one class.
						if (leakConfig.getClassInstanceLimits() != null && Build.VERSION.SDK_INT != Build.VERSION_CODES.M)
						{
							for (Map.Entry<Class<?>, Integer> entry : leakConfig.getClassInstanceLimits().entrySet())
							{
								builder.setClassInstanceLimit(entry.getKey(), entry.getValue());
							}
						}
					}

					// Requires API 26.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
					{
						builder.detectContentUriWithoutPermission();
					}
					StrictMode.setVmPolicy(builder.build());

					threadPolicy = new StrictMode.ThreadPolicy.Builder().detectAll().penaltyLog().build();
					// The thread policy is adjusted by EnumCodec and set through it, not passed
					// straight to StrictMode.
					threadPolicy = EnumCodec.augmentThreadPolicy(threadPolicy);
					EnumCodec.setThreadPolicy(threadPolicy);
				}
				// Runs in every main-process start, whether or not StrictMode was set up.
				ComponentRegistry.instance.add(new ApplicationContextProvider(context));

				GlobalContext.initialize(context);

				// Defaults are written before the listener is registered at the next steps, so
				// those writes are not logged as changes and do not reach the backup manager.
				final PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
				Preconditions.beginTrace("AppBase#onCreate" + "-applyPreferenceValues");
				applyPreferenceDefaults(preferenceStore);
				Preconditions.endTrace();

				launcherIconListener = new LauncherIconVisibilityListener(this);
				preferenceChangeListener = new PreferenceChangeListener(this);
				preferenceStore.registerListener(preferenceChangeListener);

				// Only the pre-unlock setup runs here; UserUnlockTask calls initializeAfterUnlock
				// later.
				new PreferenceBackupHelper(this).initialize();

				setUpScreenReceiver();

				// Marked only after the steps above finish without throwing.
				ComponentReadiness.requireComponents("App_Created");

				// Read once and handed to the task. When it is false, the task applies the
				// preference defaults again after unlock.
				final boolean initiallyUnlocked = UserUnlockState.instance.isUserUnlocked(context);
				userUnlockTask = new UserUnlockTask(this,
						new Object[] {UserUnlockState.readinessKey, "Preferences_UserUnlocked"},
						"AppBase#onCreate", initiallyUnlocked);
				// Registered with the two readiness keys passed above. Its runOnce calls
				// onUserUnlocked and marks "App_UserUnlocked".
				userUnlockTask.register();

				if (ConfigUtil.measureStartupLatency)
				{
					try
					{
						StartupTimer t = StartupTimer.instance;
						// The onCreate time is recorded only on the main thread, only once while
						// onCreateTime is still zero, and only after the static initializer set
						// the load time.
						if(EnumCodec.isMainThread() && t.appClassLoadTime > 0L && t.onCreateTime == 0L && this != null)
						{
							t.onCreateTime = SystemClock.elapsedRealtime();
							EnumCodec.postOnMainThread(new StartupMainThreadTask(t));
							registerActivityLifecycleCallbacks(new StartupActivityCallbacks(t, this));
						}
					}
					catch (Exception e)
					{
						// A failure here is only logged and does not stop onCreate.
						Logger.error(getLogTag(), "Failed to measure COLD startup time.");
					}
				}

				// The event chosen depends on the initial unlock state. The value is the
				// milliseconds since startTime, so a start at 1000 ms and an end at 1250 ms logs
				// 250.
				EventBus.instance.logMetrics(
						initiallyUnlocked ? TimingEvent.APP_CREATE_INITIALLY_UNLOCKED : TimingEvent.APP_CREATE_INITIALLY_LOCKED,
						SystemClock.elapsedRealtime() - startTime);
			}
		}
		finally
		{
			// Closes the section opened at the top, even if the code above throws or returns early
			// for a secondary process.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				Trace.endSection();
			}
		}
	}

	/**
	 * The result of ModuleManager.getInstance is discarded. The same receiver is registered twice,
	 * once for each action, so it gets both screen-on and screen-off broadcasts.
	 */
	public void setUpScreenReceiver()
	{
		ModuleManager.getInstance(this);
		screenStateReceiver = new ScreenStateReceiver(this);
		screenStateReceiver.context.registerReceiver(screenStateReceiver.receiver, new IntentFilter("android.intent.action.SCREEN_ON"));
		screenStateReceiver.context.registerReceiver(screenStateReceiver.receiver, new IntentFilter("android.intent.action.SCREEN_OFF"));
		AppComponentInitializer.initialize(this);
	}

	/**
	 * Performs the initialization that has to wait until the user is unlocked.
	 */
	public void onUserUnlocked()
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			Trace.beginSection("AppBase.onUserUnlocked");
		}
		try
		{
			// The launcher icon initializer is skipped in test-harness and monkey runs, but the
			// listener below is registered either way.
			if (!ActivityManager.isRunningInTestHarness() && !ActivityManager.isUserAMonkey())
			{
				final Context context = getApplicationContext();
				new LauncherIconVisibilityInitializer().initialize(context);
			}
			// Relies on onCreate having already created launcherIconListener; this call is what
			// makes icon visibility follow that one key.
			PreferenceStore.getInstance(this).registerListener(launcherIconListener, 2131821508);

			// From here on, PreferenceChangeListener reports each change to this manager.
			backupManager = new BackupManager(this);

			// Copy the protected preferences when storage is encrypted per user (status 5).
			if (PlatformVersions.isAtLeastN())
			{
				if (((DevicePolicyManager) getSystemService("device_policy")).getStorageEncryptionStatus() == 5)
				{
					// Copying only makes sense when the app context differs from the
					// device-protected one; otherwise a warning is logged and the copier stays
					// null.
					if (ContentObservers.getDeviceProtectedContext(this) != this)
					{
						this.protectedPreferenceCopier = new ProtectedPreferenceCopier(this);
						final ProtectedPreferenceCopier copier = this.protectedPreferenceCopier;
						final Set<String> keys = copier.keys;
						// Keys come from a string-array resource. Adding them to the Set folds any
						// duplicates together.
						final TypedArray array = ResourceProvider.getInstance(copier.context).resources.obtainTypedArray(2131361812);
						final String[] keyArray = new String[array.length()];
						for (int index = 0; index < array.length(); index++)
						{
							keyArray[index] = array.getString(index);
						}
						// The TypedArray is read in full before it is recycled.
						array.recycle();
						keys.addAll(Arrays.asList(keyArray));
						// One snapshot of all values. A listed key with no stored value yields
						// null from the map.
						final Map<String, ?> values = PreferenceStore.getInstance(copier.context).getAll();
						final SharedPreferences.Editor editor = copier.getProtectedPreferences().edit();
						for (String key : copier.keys)
						{
							ProtectedPreferenceCopier.putValue(editor, key, values.get(key));
						}
						// All keys are written in one batch, and apply writes to disk
						// asynchronously.
						editor.apply();
					}
					else
					{
						Logger.warning("Context storage is device protected on user unlocked");
					}
				}
			}
		}
		finally
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
			{
				Trace.endSection();
			}
		}
	}

	/**
	 * Called from onCreate and, when the process started locked, again from UserUnlockTask. The
	 * first time, the override flag is set to true only if a stored icon value differs from the
	 * default: with a configured value of "false", a stored true gives true and a stored false
	 * gives false. While the flag is false, the icon value is reset to the configured value, or to
	 * false if none is configured.
	 */
	public void applyPreferenceDefaults(PreferenceStore preferenceStore)
	{
		boolean overrideLauncherIcon = true;
		boolean defaultShowLauncherIcon = false;
		preferenceStore.applyDefaultValues(2131361855);

		if (!preferenceStore.contains(2131821425))
		{
			if (preferenceStore.contains(2131821424))
			{
				boolean isLauncherIconVisible = preferenceStore.getBoolean(2131821424, false);
				String configuredValue = ContentObservers.getStringValue(this, 2131821904);
				if (isLauncherIconVisible == (!TextUtils.isEmpty(configuredValue) ? Boolean.parseBoolean(configuredValue)
						: !Build.BRAND.equalsIgnoreCase("google")))
				{
					overrideLauncherIcon = false;
				}
			}
			else
			{
				overrideLauncherIcon = false;
			}
			preferenceStore.putBoolean(2131821425, overrideLauncherIcon);
		}

		// Runs on every call, so the icon value keeps following the configured value until a user
		// override has been recorded.
		if (!preferenceStore.getBoolean(2131821425, false))
		{
			String configuredValue = ContentObservers.getStringValue(this, 2131821904);
			preferenceStore.putBoolean(2131821424,
					!TextUtils.isEmpty(configuredValue) ? Boolean.parseBoolean(configuredValue) : defaultShowLauncherIcon);
		}

		// Rebuild the cached values from the preference resource.
		Map<String, Object> values = new ArrayMap<>();
		PreferenceStore.Source source = preferenceStore.source;
		// Locks the store while the cache is copied, merged with values from the XML resource, and
		// swapped for an immutable copy, so no other code holding the same lock sees it
		// half-built.
		synchronized (preferenceStore)
		{
			values.putAll(preferenceStore.cachedValues);
			PreferenceStore.loadPreferenceXml(2131361854, PreferenceStore.newValueWriter(values, source), source.resources);
			preferenceStore.cachedValues = ImmutableMap.copyOf(values);
		}
	}

	/**
	 * Used as the tag for the startup-timing error log; a subclass can override it.
	 */
	public String getLogTag()
	{
		return "AppBase";
	}
}
