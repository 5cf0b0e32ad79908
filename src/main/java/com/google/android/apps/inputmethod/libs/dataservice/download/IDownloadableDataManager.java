package com.google.android.apps.inputmethod.libs.dataservice.download;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.framework.core.TaskListener;

import java.io.File;
import java.util.Locale;

/**
 * Interface of the downloadable data manager. It manages the downloaded data
 * versions for each registered data package definition. Clients can register
 * to it as data consumers.
 */
public interface IDownloadableDataManager {

  /**
   * Initializes the Downloadable data manager.
   *
   * @param silentInstallBuildNumber per api build number for assets which can
   *     be installed pre-downloaded.
   * @return {@code true} if it's initialized correctly, {@code false} otherwise.
   */
  boolean init(Context context, int silentInstallBuildNumber);

  /**
   * Returns {@code true} if it's initialized.
   */
  boolean isInitialized();

  /**
   * Registers data packages defined within a certain milestone.
   */
  void registerDataPackageDefs(int maxMilestone);

  /**
   * Returns all data package definitions registered.
   */
  DataPackageDef[] getDataPackageDefs();

  /**
   * Returns all data package definitions that the {@code dataConsumer} asks.
   */
  DataPackageDef[] getDataPackageDefsForConsumer(DownloadableDataConsumer dataConsumer);

  /**
   * Returns the data package definition for the given name prefix.
   */
  DataPackageDef getDataPackageDef(String dataPackageNamePrefix);

  /**
   * Registers a consumer for data packages of the given locale.
   */
  void registerDataConsumer(DownloadableDataConsumer dataConsumer, Locale locale);

  /**
   * Registers a consumer for one data package definition, unlike the overload above, which takes a
   * locale and covers the packages registered for it. isDataConsumerRegistered checks registration
   * per consumer and definition, so it reports on this form of registration.
   */
  void registerDataConsumer(DownloadableDataConsumer dataConsumer, DataPackageDef dataPackageDef);

  /**
   * Unregisters a consumer from data packages of the given locale.
   */
  void unregisterDataConsumer(DownloadableDataConsumer dataConsumer, Locale locale);

  /**
   * Undoes a registration for one data package definition. It is the counterpart to the
   * per-definition registerDataConsumer, while the locale overload above removes a consumer by
   * locale instead.
   */
  void unregisterDataConsumer(DownloadableDataConsumer dataConsumer,
                              DataPackageDef dataPackageDef);

  /**
   * Returns whether a certain data is registered for a certain consumer.
   */
  boolean isDataConsumerRegistered(DownloadableDataConsumer dataConsumer,
                                   DataPackageDef dataPackageDef);

  /**
   * Returns whether a certain package version is downloaded.
   */
  boolean isDownloaded(DataPackageDef packageDef);

  /**
   * Returns whether a certain package version is being downloaded.
   */
  boolean isDownloading(DataPackageDef packageDef);

  /**
   * Returns whether a certain package version has update.
   */
  boolean hasUpdate(DataPackageDef packageDef);

  /**
   * Returns downloaded version of a certain package definition.
   */
  DataPackageVersion getDownloadedVersion(DataPackageDef packageDef);

  /**
   * Marks a certain package version downloaded.
   */
  void setDownloaded(DataPackageDef packageDef, DataPackageVersion version);

  /**
   * Computes file to store downloaded file.
   */
  File computeDataPackageFile(DataPackageDef packageDef);

  /**
   * Returns a TaskListener to run check update task for a certain package definition.
   */
  TaskListener getCheckUpdateTaskListener(DataPackageDef packageDef);

  /**
   * Runs check update task and download a certain package definition.
   */
  void runCheckUpdateTaskAndDownload(DataPackageDef packageDef);

  /**
   * Removes a certain package definition.
   */
  void remove(DataPackageDef packageDef);

  /**
   * Returns the folder in which a certain data package resides.
   */
  File getDataPackageFolder(DataPackageDef packageDef);

  /**
   * Downloadable data package consumer should implement the interface and
   * register/unregister when they're interested in package updates.
   */
  interface DownloadableDataConsumer {

    /**
     * Called when a certain package definition needs to be removed.
     */
    void onDownloadableDataToBeRemoved(DataPackageDef packageDef);

    /**
     * Called if a certain package definition is downloaded successfully.
     */
    void onDownloadSuccess(DataPackageDef packageDef, DownloadablePackageUpdateInfo updateInfo);

    /**
     * Called if a certain package definition updates failed.
     */
    void onDownloadFailed(DataPackageDef packageDef, DownloadablePackageUpdateInfo updateInfo);

    /**
     * Returns unique id for the consumer.
     */
    String getConsumerId();
  }

  // Downloadable data package file size constants.
  static final int UNKNOWN_FILE_SIZE = -1;

}
