/*
 * Runs the post-unlock work once. It clears the app's reference to itself and, if the process
 * started locked, applies preference defaults again with notifications off. Then it runs the
 * backup helper's post-unlock step and app.onUserUnlocked, initializes EmojiCompat at most once,
 * logs a timing metric and marks "App_UserUnlocked".
 */
package unnamed;

import android.os.Build;
import android.os.SystemClock;
import android.os.Trace;

final class UserUnlockTask extends RunOnceReadinessListener
{
	public final AppBase app;
	public final String logTag;
	public final boolean initiallyUnlocked;
	
	UserUnlockTask(final AppBase app, final Object[] readinessKeys, final String logTag, final boolean initiallyUnlocked)
	{
		super(readinessKeys);
		this.app = app;
		this.logTag = logTag;
		this.initiallyUnlocked = initiallyUnlocked;
	}
	
	@Override
	public final void runOnce()
	{
		// The app's reference is dropped first, so it does not keep a task that has already run.
		this.app.userUnlockTask = null;
		Preconditions.beginTrace(this.logTag + "-performUserUnlock");

		AppBase app = this.app;
		boolean initiallyUnlocked = this.initiallyUnlocked;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			Trace.beginSection("AppBase.performUserUnlock");
		}
		try {
			final long startTime = SystemClock.elapsedRealtime();
			if (!initiallyUnlocked) {
				final PreferenceStore preferenceStore = PreferenceStore.getInstance(app);
				// Listener notifications are off while defaults are applied again, so
				// PreferenceChangeListener does not log these writes or report them for backup;
				// notifications are turned back on right after.
				preferenceStore.notifyListeners.set(false);
				app.applyPreferenceDefaults(preferenceStore);
				preferenceStore.notifyListeners.set(true);
			}

			// Must run before app.onUserUnlocked, which matches the order used in AppBase.
			new PreferenceBackupHelper(app).initializeAfterUnlock();

			app.onUserUnlocked();

			// Initialize emoji font.
			final EmojiCompatManager emojiCompatManager = EmojiCompatManager.instance;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Trace.beginSection("EmojiCompatManager.init");
			}
			try
			{
				// initialized is set only after a config reaches EmojiCompat.init, so an exception leaves it
				// false and a later run tries again.
				if (!EmojiCompatManager.initialized)
				{
					// Either the emoji font is fetched through a font provider with
					// exponential-backoff retries, or the metadata is loaded through
					// EmojiCompatManager.loadMetadata.
					if (EmojiCompatManager.useDownloadableFont())
					{
						emojiCompatManager.initStartTime = SystemClock.elapsedRealtime();
						final DownloadableFontRequest fontRequest = new DownloadableFontRequest("com.google.android.gms.fonts", "com.google.android.gms",
								"Noto Color Emoji Compat", R.array.com_google_android_gms_fonts_certs);
						final FontRequestEmojiCompatConfig fontRequestEmojiCompatConfig = new FontRequestEmojiCompatConfig(app, fontRequest);
						final EmojiCompatConfig config = fontRequestEmojiCompatConfig.setRetryPolicy(new ExponentialBackoffRetryPolicy((byte) 0));
						config.replaceAll = false;
						config.useEmojiAsDefaultStyle = false;
						final EmojiInitCallback initCallback = emojiCompatManager.initCallback;
						Preconditions.checkNotNull(initCallback, "initCallback cannot be null");
						// The callback set is created on first use, and the manager's callback is
						// added to it.
						if (config.initCallbacks == null)
						{
							config.initCallbacks = new ArraySet<>();
						}
						config.initCallbacks.add(initCallback);
						EmojiCompat.init(fontRequestEmojiCompatConfig);
					}
					else
					{
						EmojiCompat.init(new EmojiCompatConfig(EmojiCompatManager::loadMetadata, (byte) 0));
					}
					EmojiCompatManager.initialized = true;
				}
			}
			finally
			{
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					Trace.endSection();
				}
			}

			// The event chosen depends on the unlock state captured in onCreate. The value is the
			// milliseconds spent in this method since startTime.
			EventBus.instance.logMetrics(
					initiallyUnlocked ? TimingEvent.APP_PERFORM_USER_UNLOCK_INITIALLY_UNLOCKED :
							TimingEvent.APP_PERFORM_USER_UNLOCK_INITIALLY_LOCKED,
					SystemClock.elapsedRealtime() - startTime);
		} finally {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				Trace.endSection();
			}
		}

		// These lines are outside the finally block, so if anything above throws, the trace is not
		// closed and "App_UserUnlocked" is not marked.
		Preconditions.endTrace();
		ComponentReadiness.requireComponents("App_UserUnlocked");
	}
}
