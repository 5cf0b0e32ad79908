package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Trace;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Manages the data file(s) required to initialize IME.
 */
public final class MozcDataFileManager implements DataFileManager {

  /**
   * Instances are created on demand by DataFileManagerFactory, keyed by context.
   */
  public static final WeakLoadingCache<Context, MozcDataFileManager> instances =
          new WeakLoadingCache<Context, MozcDataFileManager>(new DataFileManagerFactory());

  /**
   * @return A new or existing instance of MozcDataFileManager for the specified context.
   */
  public static MozcDataFileManager getInstance(Context context) {
    // Keys on the application context when one exists, so components of one app share a manager.
    return instances.get(EnumCodec.firstNonNull(context.getApplicationContext(), context));
  }

  /**
   * The pending preparation of the data file.
   */
  public Future<Boolean> preparation = null;

  /** The context to be used to get a path to a directory unzipping a data file. */
  public final Context context;

  MozcDataFileManager(Context context) {
    this.context = Checks.notNull(context);
  }

  @Override
  public final File getDataFile() {
    File dataFile = new DataFileStore(context).getFile("mozc.data");
    return dataFile;
  }
  
  @Override
  public final File getDownloadedDataFile() {
    File downloadedDataFile = new File(context.getFilesDir(), "mozc_downloaded.data");
    return downloadedDataFile;
  }

  /**
   * Starts preparing the data file asynchronously.
   */
  @Override
  public synchronized void prepareAsync() {
    // Only the first call starts work. Later calls reuse the pending future until
    // waitForPreparation clears it.
    if (preparation == null) {
      ExecutorService executor = Executors.newSingleThreadExecutor();
      preparation = executor.submit(new PrepareDataCallable(this));
      executor.shutdown();
    }
  }

  /**
   * Waits for the data file preparation.
   * You need to call {@link #prepareAsync()} before calling this method.
   * If an exception occurs during the preparation, it will be rethrown as a {@link RuntimeException}.
   *
   * @return {@code true} if a data file was unzipped.
   */
  @Override
  public boolean waitForPreparation() {
    // Fails when prepareAsync was never called or an earlier wait already consumed the future.
    Checks.notNull(preparation, "prepareAsync is not called yet");
    try {
      return preparation.get();
    } catch (Exception e) {
      // Covers both a failure inside the task and interruption of the waiting thread.
      throw new RuntimeException(e);
    } finally {
      // Cleared even on failure, so each prepareAsync pairs with exactly one wait.
      preparation = null;
    }
  }

  /**
   * Find the mozc data files on the well-known locations.
   * If a destination data file already exists, the method skips to find new data file.
   * After the search is done, the metadata will be updated to ensure the destination data
   * file will be deleted when the IME is upgraded.
   *
   * @return {@code true} if the data file was unzipped. {@code false} if it was not needed,
   *     no data is available or unzipping fails.
   */
  @Override
  public synchronized boolean prepareDataFileIfNeeded() {
    StreamSource dataSource;
    boolean found = false;

    // Trace sections need API 18.
    if (Build.VERSION.SDK_INT >= 18) {
      Trace.beginSection("DataFileManager.prepareDataFileIfNeeded");
    }
    try {
      File destination = getDataFile();
      // If the store already reports the destination ready, no source is searched and false is
      // returned.
      if (!new DataFileStore(context).isReady(destination)) {
        if ((dataSource = findDataSource()) != null) {
          Context context = this.context;
          // While the device is locked, candidate directories come from the storage context
          // instead.
          if (!DeviceLockState.INSTANCE.isUnlocked(context)) {
            context = ContentObservers.getStorageContext(context);
          }

          // Directories are tried in order: internal cache, external caches, internal files,
          // external files. The first that succeeds wins.
          List<File> availableFiles = new ArrayList<File>();
          availableFiles.add(context.getCacheDir());
          availableFiles.addAll(Arrays.asList(StorageDirs.externalCacheDirs(context)));
          availableFiles.add(context.getFilesDir());
          availableFiles.addAll(Arrays.asList(StorageDirs.externalFilesDirs(context)));
          Iterator iterator = availableFiles.iterator();

          List<File> availableDirs = new ArrayList<File>(availableFiles.size());
          while (iterator.hasNext()) {
            File file = (File) iterator.next();
            // Null entries are dropped before any copy is attempted.
            if (file != null) {
              Logger.info("Available directory %s", file);
              availableDirs.add(file);
            }
          }

          File tmpDestination;
          iterator = availableDirs.iterator();
          while (iterator.hasNext()) {
            File tmpDir = (File) iterator.next();
            // The copy goes to a temporary name in each directory. Only a successful move creates
            // the destination.
            tmpDestination = new File(tmpDir, "unzipping.mozc.data.tmp");
            try {
              dataSource.copyTo(FileIo.asSink(tmpDestination, new WriteMode[0]));
              try {
                FileIo.move(tmpDestination, destination);
                found = true;
                break;
              } catch (IOException exception) {
                Logger.info(exception, "Moving data file fails: %s -> %s", tmpDestination, destination);
              }
            } catch (IOException exception) {
              // A failed copy also moves on to the next directory.
              Logger.error("Data extraction failed (%s -> %s)",
                      "mozc.data", tmpDestination);
            }
          }

          // Metadata is written with this.context, not the storage context, and marks the file for
          // deletion on package upgrade.
          if (found) {
            FileMetadata prefs = FileMetadata.forContext(this.context)
                    .with("metadata.delete_on_package_upgrade", Boolean.TRUE.toString());
            new DataFileStore(this.context).writeMetadata("mozc.data", prefs);
            Logger.info("Data file is unzipped into %s", destination.getAbsolutePath());
          } else {
            Logger.info("No Japanese LM is found. lock state is %s",
                    DeviceLockState.INSTANCE.isUnlocked(this.context));
          }
        } else {
          found = false;
        }
      } else {
        found = false;
      }
    } finally {
      if (Build.VERSION.SDK_INT >= 18) {
        Trace.endSection();
      }
    }
    return found;
  }

  /**
   * Finds a data source which can provide the data file.
   *
   * @return {@code null} if no appropriate data source is available.
   */
  private StreamSource findDataSource() {
    try {
      // Sources are checked in order: app assets, a directory from a system property, then the
      // preloaded path.
      String[] assets = context.getAssets().list("");
      if (Arrays.asList(assets).contains("mozc.data")) {
        Logger.info("%s is found in asset file.", "mozc.data");
        return new AssetDataSource(this);
      }
    } catch (IOException e) {
      // Ignored.
    }

    File dataFile = null;
    // The property is looked up by resource id. It may be null, in which case that source is
    // skipped.
    String dir = ContentObservers.getSystemProperty(context, 2131821910);
    if (dir != null) {
      dataFile = new File(dir, "mozc.data");
    }
    if (dataFile != null && dataFile.isFile()) {
      Logger.info("%s is found through system property.", dataFile);
      return FileIo.asSource(dataFile);
    }

    dataFile = new File("/system/usr/share/ime/google/d3_lms", "mozc.data");
    if (dataFile.isFile()) {
      Logger.info("%s is found in default preloaded LM directory.", dataFile);
      return FileIo.asSource(dataFile);
    }

    Logger.info("No Japanese LM is found.");
    return null;
  }
}
