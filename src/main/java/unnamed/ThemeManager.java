/*
 * Maintains the downloadable theme index through a single shared instance: it builds the index
 * package request, loads the parsed index from the package's download folder, and notifies
 * observers. addObserver rebuilds the request on every call and hands any index already on disk to
 * the new observer at once. When the package id has changed, it moves the storage registration to
 * the new package on a background executor. Download callbacks arrive through the
 * PackageUpdateListener methods, and a success reloads the index and notifies observers through
 * ListenerNotifier if the package is still current.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import com.google.android.apps.inputmethod.libs.dataservice.download.JSonCheckUpdateTask;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

public final class ThemeManager
		implements PackageUpdateListener, ThemeObservable
{
	public static ThemeManager instance;

	public static ThemeManager getInstance(Context paramContext)
	{
		// Locking on the class makes concurrent first calls share one instance.
		synchronized (ThemeManager.class)
		{
			if (instance == null) {
				instance = new ThemeManager(paramContext.getApplicationContext());
			}
			ThemeManager localThemeManager = instance;
			return localThemeManager;
		}
	}

	/**
	 * Observers are compared by identity, so an object is added only once whatever its equals
	 * does, and it can be removed only through the same reference.
	 */
	public final Set<ThemeObserver> listeners = Collections.newSetFromMap(
			new IdentityHashMap<>());
	public final PackageStorage downloadStorage;
	public final StringResolver remoteConfig;
	public final ExecutorProvider executorProvider;
	public final Resources resources;
	/**
	 * Holds the index package built by the latest addObserver call; it is null until the first
	 * call.
	 */
	public DownloadablePackage currentPackage;

	private ThemeManager(Context paramContext)
	{
		this(paramContext, PackageStorageFactory.getInstance(paramContext), FeatureFlags.instance, ExecutorProvider.getInstance(paramContext));
	}

	private ThemeManager(Context paramContext, PackageStorage paramPackageStorage, StringResolver stringResolver, ExecutorProvider executorProvider)
	{
		this.downloadStorage = paramPackageStorage;
		this.remoteConfig = stringResolver;
		this.executorProvider = executorProvider;
		this.resources = paramContext.getResources();
	}

	static boolean isSamePackage(DownloadablePackage first, DownloadablePackage second)
	{
		// A null second package never matches; the first package must not be null, and two null
		// ids count as equal.
		if (second == null) {
			return false;
		}
		return TextUtils.equals(first.packageId, second.packageId);
	}

	@Override
	public void addObserver(ThemeObserver observer)
	{
		DownloadablePackage previousPackage = this.currentPackage;
		Resources localResources = this.resources;
		// Falls back to the built-in base URL when remote config gives no value or an empty
		// string.
		String baseUrl = this.remoteConfig.getString(2131820726);
		if (TextUtils.isEmpty(baseUrl)) {
			baseUrl = "https://www.gstatic.com/android/keyboard/theme/Dulcitone/prod/";
		}
		String fileSuffix = localResources.getString(2131820727);
		String fileName = String.format(Locale.US, "theme_index_update_info%s.json", fileSuffix);
		String idPrefix = String.valueOf("downloadable_theme_index");
		String packageName = String.valueOf(fileSuffix);
		// Both branches produce the prefix followed by the suffix; for example, a suffix _x yields
		// the id downloadable_theme_index_x and the file name theme_index_update_info_x.json.
		if (packageName.length() != 0) {
			packageName = idPrefix.concat(packageName);
		} else {
			packageName = new String(idPrefix);
		}
		TypedValue typedValue = new TypedValue();
		typedValue.type = 3;
		String urlPrefix = String.valueOf(baseUrl);
		String indexUrl = String.valueOf(fileName);
		if (indexUrl.length() != 0) {
			indexUrl = urlPrefix.concat(indexUrl);
		} else {
			indexUrl = new String(urlPrefix);
		}
		typedValue.string = indexUrl;
		ResourceValues resourceValues = new ResourceValuesBuilder().put(2131689538, typedValue).build();
		PackageRequestBuilder localPackageRequest = new PackageRequestBuilder();
		localPackageRequest.packageId = packageName;
		PackageVersionInfo localPackageVersionInfo = new PackageVersionInfo();
		localPackageVersionInfo.versions[0] = 1;
		localPackageVersionInfo.versionCount = 1;
		localPackageRequest.versionInfo = localPackageVersionInfo;
		localPackageRequest.consumerIds = new String[] { "downloadable_theme_index_consumer" };
		localPackageRequest.checkUpdateTaskClassName = JSonCheckUpdateTask.class.getName();
		localPackageRequest.checkUpdate = true;
		localPackageRequest.autoDownload = true;
		localPackageRequest.resourceValues = resourceValues;
		DownloadablePackage localDownloadablePackage = localPackageRequest.build();
		this.currentPackage = localDownloadablePackage;
		// A new observer receives the index already on disk straight away, before it is
		// registered; later updates come through ListenerNotifier.
		ThemeData themeData = loadThemeData(localDownloadablePackage);
		if (themeData != null) {
			observer.onThemeLoaded(themeData);
		}
		this.listeners.add(observer);
		// Move the download registration over to the new index package.
		if (!isSamePackage(localDownloadablePackage, previousPackage)) {
			this.executorProvider.getExecutor(10).execute(
					new ThemeIndexUpdater(this, previousPackage, localDownloadablePackage));
		}
	}

	@Override
	public void onStart(DownloadablePackage packageInfo)
	{
	}

	/** The base URL of the theme index and the theme packages, as the remote config sets it. */
	public static String getBaseUrl(StringResolver remoteConfig)
	{
		String baseUrl = remoteConfig.getString(2131820726);
		return TextUtils.isEmpty(baseUrl)
				? "https://www.gstatic.com/android/keyboard/theme/Dulcitone/prod/" : baseUrl;
	}

	@Override
	public void removeObserver(ThemeObserver paramThemeObserver)
	{
		this.listeners.remove(paramThemeObserver);
	}

	/**
	 * Takes the first file in the package folder whose name starts with theme_index and parses it
	 * as ThemeData. A missing folder, no matching file, a read error or a parse error each gives
	 * null after a warning.
	 */
	ThemeData loadThemeData(DownloadablePackage paramDownloadablePackage)
	{
		File localFile = this.downloadStorage.getPackageDirectory(paramDownloadablePackage);
		if (localFile == null)
		{
			Logger.warn("DownloadableTheme", "No folder exists", new Object[0]);
			localFile = null;
		}
		else
		{
			File[] arrayOfFile = localFile.listFiles(ThemeIndexFilter.instance);
			if ((arrayOfFile == null) || (arrayOfFile.length == 0))
			{
				Logger.warn("DownloadableTheme", "No expected file exists", new Object[0]);
				localFile = null;
			}
			else
			{
				if (arrayOfFile.length > 1) {
					(new Object[1])[0] = arrayOfFile[0];
					Logger.trace();
				}
				localFile = arrayOfFile[0];
			}
		}
		ThemeData themeData;
		if (localFile == null)
		{
			themeData = null;
		}
		else
		{
			byte[] arrayOfByte;
			try
			{
				arrayOfByte = FileBytesReader.forFile(localFile).readAll();
			}
			catch (IOException localIOException)
			{
				Logger.warn("DownloadableTheme", "Failed to read file: %s: %s", localFile,
						localIOException);
				return null;
			}
			try
			{
				ThemeData localThemeData = new ThemeData();
				themeData = MergeResult.mergeFrom(localThemeData, arrayOfByte);
			}
			catch (InvalidProtocolBufferException protoEx)
			{
				Logger.warn("DownloadableTheme", "Failed to parse content: %s: %s", localFile,
						protoEx);
				themeData = null;
			}
		}
		return themeData;
	}

	@Override
	public void onSuccess(final DownloadablePackage packageInfo)
	{
		Logger.info("DownloadableTheme", "onDownloadSuccess(): packageId=%s", packageInfo.packageId);
		// The reload runs on the shared default executor rather than on the callback's thread, so
		// observers are called on that executor.
		ExecutorProvider.shared.defaultExecutor.execute(new ListenerNotifier(this, packageInfo));
	}

	@Override
	public void onFailure(DownloadablePackage paramDownloadablePackage, UpdateResult paramUpdateResult)
	{
		// A null result is treated as a failure; only a result that reports no update is logged as
		// having no update.
		if ((paramUpdateResult != null) && (!paramUpdateResult.hasUpdate))
		{
			Logger.info("DownloadableTheme", "onDownloadFailed(): no update. packageId=%s", paramDownloadablePackage.packageId);
		}
		else {
			Logger.info("DownloadableTheme", "onDownloadFailed(): failed. packageId=%s", paramDownloadablePackage.packageId);
		}
	}

	public void onDownloadableDataToBeRemoved(DownloadablePackage paramDownloadablePackage)
	{
		Logger.info("DownloadableTheme", "onDownloadableDataToBeRemoved(): packageId=%s", paramDownloadablePackage.packageId);
	}

	@Override
	public String getName()
	{
		// This name matches the consumer id placed in the index package request.
		return "downloadable_theme_index_consumer";
	}
}
