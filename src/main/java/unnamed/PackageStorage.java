/*
 * Keeps the data package definitions by id in insertion order, each with its registered listeners.
 * Registering a listener queues the package's update check on a background executor. The check
 * loads the checker class by name, passes it the version on disk, downloads any newer file into
 * the package's own folder, and reports success or failure to each listener. The storage's lock
 * guards the maps, and each package's own lock serialises its checks.
 */
package unnamed;

import android.content.Context;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;
import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageVersion;
import com.google.android.apps.inputmethod.libs.dataservice.download.JSonCheckUpdateTask;
import com.google.android.apps.inputmethod.libs.framework.core.SimpleXmlParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The downloadable data packages (the role of IDownloadableDataManager): the definitions loaded
 * from xml, the listeners registered for each, and the downloaded files, one folder per package
 * under files/downloadable_packages. Registering a listener runs the package's update check and,
 * when the check finds a newer version, downloads its file and tells the listeners.
 */
public class PackageStorage {
  /**
   * Records the downloaded version in the package's folder; download writes it and getVersion
   * reads it.
   */
  static final String VERSION_FILE = ".version";

  public final Map<String, DownloadablePackage> packages = new LinkedHashMap<>();
  /**
   * Each list keeps registration order and can hold the same listener twice.
   */
  public final Map<DownloadablePackage, List<PackageUpdateListener>> listeners = new HashMap<>();
  /**
   * Set by load or by the factory; register and folderOf need it, so one of those must run first.
   */
  public Context context;

  public synchronized boolean hasPackages() {
    return !packages.isEmpty();
  }

  /** Reads the data_package elements of the xml resource. */
  public synchronized void load(Context context, int xmlResId) {
    this.context = context.getApplicationContext();
    SimpleXmlParser parser = SimpleXmlParser.open(context, xmlResId);
    // One builder is reused for every node and cleared before each parse, so no field carries over
    // from the previous package.
    final DataPackageDef.Builder builder = new DataPackageDef.Builder();
    try {
      parser.forEachNode(new SimpleXmlParser.INodeHandler() {
        @Override
        public void handleNode(SimpleXmlParser xmlParser) {
          DataPackageDef def = builder.clearFields().parseXml(xmlParser).buildPackageDef();
          // A later definition with the same id replaces the earlier one but keeps the earlier
          // one's place in the order.
          packages.put(def.packageAppId, new DownloadablePackage(def));
        }
      });
    } catch (Exception e) {
      // A failure stops the load but keeps the packages already read.
      Logger.warn("PackageStorage", "Failed to load package definitions: %s", e);
    } finally {
      parser.close();
    }
  }

  public synchronized DownloadablePackage findPackage(String name) {
    return packages.get(name);
  }

  /** Adds a package that code defines, such as the theme index. */
  public synchronized void addPackage(DownloadablePackage fs) {
    packages.put(fs.id, fs);
  }

  public synchronized boolean isRegistered(PackageUpdateListener listener, DownloadablePackage fs) {
    List<PackageUpdateListener> list = listeners.get(fs);
    return list != null && list.contains(listener);
  }

  /** Adds the listener and checks the package for an update in the background. */
  public void register(PackageUpdateListener listener, DownloadablePackage fs) {
    // Only the list change holds the lock; the check is queued after the lock is released.
    synchronized (this) {
      List<PackageUpdateListener> list = listeners.get(fs);
      if (list == null) {
        list = new ArrayList<>();
        listeners.put(fs, list);
      }
      list.add(listener);
    }
    if (fs.def.updateChecker != null) {
      // Each registration queues its own check, so registering two listeners runs the check twice.
      ExecutorProvider.getInstance(context).getExecutor(10).execute(new Runnable() {
        @Override
        public void run() {
          checkUpdateAndDownload(fs);
        }
      });
    }
  }

  public synchronized void unregister(PackageUpdateListener listener, DownloadablePackage fs) {
    List<PackageUpdateListener> list = listeners.get(fs);
    if (list != null) {
      // Removes only the first occurrence of a listener registered twice; an emptied list stays in
      // the map.
      list.remove(listener);
    }
  }

  /** Deletes the package's downloaded files. */
  public void removePackage(DownloadablePackage fs) {
    File dir = folderOf(fs);
    // listFiles gives null when the folder is missing, so removing a package that was never
    // downloaded does nothing.
    File[] files = dir.listFiles();
    if (files != null) {
      for (File file : files) {
        file.delete();
      }
    }
    dir.delete();
  }

  /** The folder of the package's downloaded files, or null when nothing was downloaded. */
  public File getPackageDirectory(DownloadablePackage fs) {
    File dir = folderOf(fs);
    return dir.isDirectory() ? dir : null;
  }

  /** The version downloaded, else the version of the definition. */
  public DataPackageVersion getVersion(DownloadablePackage fs) {
    File versionFile = new File(folderOf(fs), VERSION_FILE);
    // Without a version file, or when reading it fails, the definition's version stands.
    if (versionFile.isFile()) {
      try {
        return DataPackageVersion.parse(
            new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8));
      } catch (IOException e) {
        Logger.warn("PackageStorage", "Unreadable version of %s", fs.id);
      }
    }
    return fs.def.version;
  }

  /** Runs the package's update checker; a newer file is downloaded into the package's folder. */
  public void checkUpdateAndDownload(DownloadablePackage fs) {
    // Each loop works on a fresh copy taken under the lock, so a listener added during the check
    // hears the outcome without having heard the start.
    for (PackageUpdateListener listener : listenersOf(fs)) {
      listener.onStart(fs);
    }
    UpdateResult result = null;
    boolean downloaded = false;
    try {
      // The checker needs a public no-argument constructor; a missing class, or a class of another
      // type, counts as a failed update.
      JSonCheckUpdateTask task =
          (JSonCheckUpdateTask) Class.forName(fs.def.updateChecker).getConstructor().newInstance();
      // Locking on the package stops two checks of it, such as those from two registrations, from
      // downloading at the same time.
      synchronized (fs) {
        result = task.check(context, fs.def, getVersion(fs));
        if (result != null && result.hasUpdate) {
          download(fs, result);
          downloaded = true;
        }
      }
    } catch (IOException | ReflectiveOperationException | ClassCastException e) {
      Logger.warn("PackageStorage", "Update of %s failed: %s", fs.id, e);
    }
    for (PackageUpdateListener listener : listenersOf(fs)) {
      // Success means a file was downloaded. A null result, a result with no update, or a caught
      // error all report onFailure, with whatever result the check returned.
      if (downloaded) {
        listener.onSuccess(fs);
      } else {
        listener.onFailure(fs, result);
      }
    }
  }

  void download(DownloadablePackage fs, UpdateResult result) throws IOException {
    File dir = folderOf(fs);
    if (!dir.isDirectory() && !dir.mkdirs()) {
      throw new IOException("Can't create " + dir);
    }
    String name = result.url.substring(result.url.lastIndexOf('/') + 1);
    File target = new File(dir, name);
    // Writing to a dotted partial file first means the target name appears only once the whole
    // body is written.
    File partial = new File(dir, ".download-" + name);
    try (InputStream in = ConnectionFactory.getInstance().open(result.url);
        OutputStream out = new FileOutputStream(partial)) {
      byte[] chunk = new byte[8192];
      for (int n; (n = in.read(chunk)) > 0; ) {
        out.write(chunk, 0, n);
      }
    }
    // A failed rename discards the partial file and fails the update.
    if (!partial.renameTo(target)) {
      partial.delete();
      throw new IOException("Can't write " + target);
    }
    // The version is written last, so a failed download leaves the version that getVersion reports
    // unchanged.
    Files.write(new File(dir, VERSION_FILE).toPath(),
        result.version.toString().getBytes(StandardCharsets.UTF_8));
  }

  synchronized List<PackageUpdateListener> listenersOf(DownloadablePackage fs) {
    List<PackageUpdateListener> list = listeners.get(fs);
    return list == null ? new ArrayList<PackageUpdateListener>() : new ArrayList<>(list);
  }

  File folderOf(DownloadablePackage fs) {
    // Gives each package one folder, named by its id.
    return new File(new File(context.getFilesDir(), "downloadable_packages"), fs.id);
  }
}
