/*
 * Undoes a data package install when run. If the consumer is registered for the package, the
 * package is removed and the registration dropped. Then the downloaded data file is deleted, and
 * only if that deletion succeeds is the engine asked to load the file given by getDataFile.
 */
package unnamed;

import android.content.Context;

import java.io.File;

final class DataInstallAndCleanupTask implements Runnable {
  public final MozcDataConsumer consumer;
  public final PackageStorage manager;
  public final DownloadablePackage fs;
  public final Context context;
  public final Globals conduit;

  DataInstallAndCleanupTask(MozcDataConsumer consumer, PackageStorage manager,
      DownloadablePackage fs, Context context, Globals conduit) {
    this.consumer = consumer;
    this.manager = manager;
    this.fs = fs;
    this.context = context;
    this.conduit = conduit;
  }

  @Override
  public void run() {
    if (manager.isRegistered(consumer, fs)) {
      manager.removePackage(fs);
      manager.unregister(consumer, fs);
    }
    if (MozcDataFileManager.getInstance(context).getDownloadedDataFile().delete()) {
      File dataFile = MozcDataFileManager.getInstance(context).getDataFile();
      Checks.checkNotNull(dataFile);
      DataFileRequest request = new DataFileRequest();
      request.type = 1;
      request.dataFilePath = dataFile.getAbsolutePath();
      conduit.loadDataFile(request);
    }
  }
}
