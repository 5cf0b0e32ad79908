/*
 * Supplies the keyboard theme index from a protobuf asset bundled in the app. getInstance lazily
 * creates one shared instance from the application context, and its constructor also initializes
 * ConnectionFactory and SearchCallParams. requestThemeIndex reads, parses and localizes the index
 * synchronously, then hands it to the listener. The download-consumer callbacks only read the
 * package id from their argument.
 */
package com.google.android.apps.inputmethod.libs.theme.listing;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;
import com.google.android.apps.inputmethod.libs.dataservice.download.DownloadablePackageUpdateInfo;
import com.google.android.apps.inputmethod.libs.dataservice.download.IDownloadableDataManager;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;

import unnamed.ConnectionFactory;
import unnamed.PackageStorage;
import unnamed.PackageStorageFactory;
import unnamed.Logger;
import unnamed.MessageNanoParser;
import unnamed.SearchCallParams;
import unnamed.ThemeCategoryProto;
import unnamed.InvalidProtocolBufferNanoException;
import unnamed.DialogUtils;

/** Retrieve the theme index. */
public final class DownloadableThemeIndexProvider
    implements IDownloadableDataManager.DownloadableDataConsumer, IDownloadableThemeIndexProvider {

  public static DownloadableThemeIndexProvider instance;

  public static DownloadableThemeIndexProvider getInstance(Context context) {
    // The class lock ensures concurrent first calls build only one instance, and the application
    // context keeps no activity reachable from the static field.
    synchronized (DownloadableThemeIndexProvider.class) {
      if (instance == null) {
        instance = new DownloadableThemeIndexProvider(context.getApplicationContext());
      }
      return instance;
    }
  }

  public final Resources resources;
  public final AssetManager assets;

  private DownloadableThemeIndexProvider(Context context) {
    // The chained constructor assigns resources and assets before the two static initializations
    // run.
    this(context, PackageStorageFactory.getInstance(context));
    ConnectionFactory.initialize();
    SearchCallParams.getInstance(context);
  }

  private DownloadableThemeIndexProvider(Context context, PackageStorage manager) {
    this.resources = context.getResources();
    this.assets = context.getAssets();
  }

  @Override
  public void requestThemeIndex(ThemeIndexListener listener) {
    Logger.warn("DownloadableTheme", "Not registered", new Object[0]);

    // The listener is called on the caller's thread before this method returns; if loading throws,
    // the exception reaches the caller and the listener is never called.
    listener.onThemeIndexReady(loadThemeIndex());
  }

  private ThemeIndexProto$ThemeIndex loadThemeIndex() {
    final String FILE_NAME = "theme_index_embedded.binarypb";
    byte[] data = DialogUtils.readAsset(assets, FILE_NAME);
    // A missing or unreadable asset is fatal instead of producing an empty index.
    if (data == null) {
      throw new RuntimeException("Error reading assets: " + FILE_NAME);
    }

    ThemeIndexProto$ThemeIndex index;
    try {
      index = MessageNanoParser.parseFrom(new ThemeIndexProto$ThemeIndex(), data);
    } catch (InvalidProtocolBufferNanoException e) {
      // Parse failures are rethrown unchecked, with the parser exception kept as the cause.
      throw new RuntimeException("Error parsing assets: " + FILE_NAME, e);
    }

    // Replaces each category title with its localized string.
    for (ThemeCategoryProto category : index.themes) {
      // Only the landscapes category has a translation, and any other categoryId throws, so each
      // new category in the asset needs its own case here.
      switch (category.categoryId) {
        case "category_landscapes":
          category.title = resources.getString(R.string.title_category_landscapes);
          break;
        default:
          throw new RuntimeException("No translation");
      }
    }

    return index;
  }

  @Override
  public void onDownloadSuccess(DataPackageDef packageDef, DownloadablePackageUpdateInfo info) {
    final String packageName = packageDef.packageAppId;
  }

  @Override
  public void onDownloadFailed(DataPackageDef packageDef, DownloadablePackageUpdateInfo info) {
    final String packageName = packageDef.packageAppId;
  }

  @Override
  public void onDownloadableDataToBeRemoved(DataPackageDef packageDef) {
    final String packageName = packageDef.packageAppId;
  }

  @Override
  public String getConsumerId() {
    return "downloadable_theme_index_consumer";
  }

  public interface OnThemeIndexDownloadedListener {
    void onThemeIndexDownloaded();
  }
}
