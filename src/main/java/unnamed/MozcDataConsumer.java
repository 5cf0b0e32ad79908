/*
 * Reacts to download events for the data package. On success it picks the newest file with the
 * data prefix in the package directory and asks the engine to load it and install it at the
 * downloaded-data path. It then queues deletion of older copies on an executor. Failures and empty
 * downloads are only logged. The schedule methods hand install or install-and-cleanup tasks to the
 * conduit. Equality and hashing use the storage, conduit and application context, so consumers
 * built from the same objects compare equal.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ExecutorService;

public final class MozcDataConsumer implements PackageUpdateListener {
  public final PackageStorage manager;
  public final Globals conduit;
  public final Context appContext;

  public MozcDataConsumer(Context context,
      PackageStorage manager,
      Globals conduit) {
    // Keeps the application context rather than the one passed in; it also takes part in equals
    // and hashCode.
    this.appContext = context.getApplicationContext();
    this.manager = manager;
    this.conduit = conduit;
  }

  @Override
  public void onStart(DownloadablePackage fs) {
    // nop
  }

  @Override
  public void onSuccess(DownloadablePackage fs) {
    // A missing package directory or no matching file ends the handler with a warning and nothing
    // loaded.
    File downloaded = manager.getPackageDirectory(fs);
    if (downloaded == null) {
      Logger.warn("MozcDataConsumer", "Downloaded success but no file exists");
      return;
    }
    File[] files = downloaded.listFiles(MozcDataFileFilter.INSTANCE);
    if (files == null || files.length == 0) {
      Logger.warn("MozcDataConsumer", "Downloaded success but no expected file exists");
      return;
    }
    if (files.length > 1) {
      Logger.info("MozcDataConsumer", "Multiple files exist.  The first one will be used");
    }
    File latestFile;
    if (files.length == 1) {
      latestFile = files[0];
    } else {
      // With several files, the one with the latest modification time is used.
      latestFile = Collections.max(Arrays.asList(files), FileModifiedComparator.INSTANCE);
    }
    File installFile = MozcDataFileManager.getInstance(appContext).getDownloadedDataFile();
    Checks.checkNotNull(latestFile);
    Checks.checkNotNull(installFile);
    DataFileRequest request = new DataFileRequest();
    request.type = 1;
    request.dataFilePath = latestFile.getAbsolutePath();
    String installPath = installFile.getAbsolutePath();
    if (installPath == null) {
      throw new NullPointerException();
    }
    // Bit 1 marks installPath as present, next to the path of the file to load.
    request.presenceBits |= 1;
    request.installPath = installPath;
    conduit.loadDataFile(request);
    Logger.debug("MozcDataConsumer",
        "mozc data file downloaded and installed. path = %s", new Object[] {latestFile});

    ExecutorService executor = ExecutorProvider.getInstance(appContext).getExecutor(10);
    // Older files are deleted in the background only after the load request is sent, and only when
    // there were several.
    if (files.length > 1) {
      Logger.info(
          "Multiple data files are found. Delete them except for the latest. files:[%s], latest: %s",
          new Object[] {Arrays.toString(files), latestFile});
      executor.execute(new StaleFileCleanup(files, latestFile));
    }
  }

  @Override
  public void onFailure(DownloadablePackage fs, UpdateResult result) {
    Logger.warn("MozcDataConsumer", "Download failed: %s", new Object[] {fs.id});
  }

  @Override
  public String getName() {
    return "mozc";
  }

  public void scheduleInstall(Globals conduit, PackageStorage manager, DownloadablePackage fs) {
    conduit.execute(new DataInstallTask(this, manager, fs));
  }

  public void scheduleInstallAndCleanup(Globals conduit, PackageStorage manager,
      DownloadablePackage fs, Context context) {
    conduit.execute(new DataInstallAndCleanupTask(this, manager, fs, context, conduit));
  }

  /**
   * Hashes the same three fields that equals compares, keeping the two consistent.
   */
  @Override
  public int hashCode(){
    return Arrays.hashCode(new Object[] { manager, conduit, appContext });
  }

  @Override
  public boolean equals(Object other) {
    if (other == null) {
      return false;
    }
    if (other == this) {
      return true;
    }
    if (getClass() != other.getClass()) {
      return false;
    }
    MozcDataConsumer m = (MozcDataConsumer) other;
    return ObjectUtil.equal(manager, m.manager)
        && ObjectUtil.equal(conduit, m.conduit)
        && ObjectUtil.equal(appContext, m.appContext);
  }
}
