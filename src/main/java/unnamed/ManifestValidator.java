package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pack engine. A superpack's manifest (JSON: name, version and its packs, each with a name,
 * url, size, checksum and params) is registered for a version, fetched and checked against its
 * checksum; its packs are fetched into the cache and put in place under the app's files
 * ({@code superpacks/packs/<superpack>/<pack>-<version>}), then opened. The current version of each
 * superpack is kept in shared preferences, the manifests under {@code superpacks/manifests/}.
 */
public final class ManifestValidator {
  public static final FluentLogger logger = LoggerHolder.logger;
  /** The attribute that marks the metadata of a manifest rather than of a pack. */
  public static final String ATTRIBUTE_MANIFEST = "manifest";
  public static final String ATTRIBUTE_CHECKSUM = "checksum";
  public static final String ATTRIBUTE_SIZE = "size";
  /** Where a stored manifest was fetched from. */
  public static final String MANIFEST_URL = "manifestUrl";

  public final Context context;
  public final ListeningScheduledExecutorService executor;
  public final SuperpacksEventLogger eventLogger;
  public final long quota;
  public final File root;
  public final File cache;
  public final VersionStore versionStore;
  public final ManifestStore manifestStore;
  public final ManifestRegistry manifestRegistry = new ManifestRegistry();
  public final PackManager packManager;
  public final PendingWork pendingWork = new PendingWork();
  public final Map<String, LangIdModelOptions> slicingStrategies = new ConcurrentHashMap<>();

  ManifestValidator(ManifestValidatorBuilder builder) {
    context = builder.context;
    executor = Checks.checkNotNull(builder.executor);
    eventLogger = builder.eventLogger;
    quota = builder.quota;
    root = new File(context.getFilesDir(), "superpacks");
    cache = new File(context.getCacheDir(), "superpacks");
    versionStore = new VersionStore(context.getSharedPreferences("superpacks", 0));
    manifestStore = new ManifestStore(new File(root, "manifests"), versionStore);
    packManager = new PackManager(builder.downloadFetcher);
    packManager.slices.addAll(builder.slices);
    packManager.processors.addAll(builder.processors);
    for (Map.Entry<String, ManifestSource> source : builder.manifestSources.entrySet()) {
      manifestRegistry.register(source.getKey(), source.getValue());
    }
  }

  public static ManifestValidatorBuilder newBuilder(Context context) {
    return new ManifestValidatorBuilder(context);
  }

  /** Whether the metadata is that of a manifest. */
  public static boolean isValid(PackMetadata metadata) {
    return metadata.attributes.getBoolean(ATTRIBUTE_MANIFEST);
  }

  /** Makes the engine's folders. */
  public void ensureInitialized() {
    if (!(new File(root, "packs").isDirectory() || new File(root, "packs").mkdirs())
        || !(manifestStore.dir.isDirectory() || manifestStore.dir.mkdirs())) {
      throw new IllegalStateException("Cannot create " + root);
    }
  }

  /** The stored manifest of the superpack at that version, or null. */
  public PackManifest getManifest(String name, int version, String caller) {
    PackManifest manifest = manifestStore.get(name, version);
    if (manifest == null) {
      logger.a(Level.FINE).a("%s(): no manifest for %s at version %d", caller, name, version);
    }
    return manifest;
  }

  /** The place of a pack of the superpack. */
  public File packFile(String superpack, String pack, int version) {
    return new File(new File(new File(root, "packs"), superpack), pack + "-" + version);
  }

  /** The packs of the manifests that the superpack's slicing strategy takes. */
  public List<PackMetadata> resolvePacks(String name, List<PackManifest> manifests) {
    LangIdModelOptions strategy = slicingStrategies.get(name);
    List<PackMetadata> packs = new ArrayList<>();
    for (PackManifest manifest : manifests) {
      try {
        JSONObject json = new JSONObject(manifest.data);
        java.net.URI base = java.net.URI.create(json.optString(MANIFEST_URL));
        JSONArray entries = json.optJSONArray("packs");
        for (int i = 0; entries != null && i < entries.length(); i++) {
          JSONObject entry = entries.getJSONObject(i);
          String packName = entry.getString("name");
          if (strategy != null && !strategy.includes(packName)) {
            continue;
          }
          Bundle attributes = new Bundle();
          attributes.putString(DownloadPackSpec.ATTRIBUTE_URL,
              base.resolve(entry.optString("url")).toString());
          attributes.putString(ATTRIBUTE_CHECKSUM, entry.optString("checksum"));
          attributes.putLong(ATTRIBUTE_SIZE, entry.optLong("size"));
          JSONObject params = entry.optJSONObject("params");
          for (Iterator<String> keys = params == null ? Collections.<String>emptyIterator()
              : params.keys(); keys.hasNext(); ) {
            String key = keys.next();
            attributes.putString(key, params.getString(key));
          }
          PackMetadataBuilder pack = PackMetadata.builder().setName(packName)
              .setVersion(manifest.version)
              .addPath(packFile(name, packName, manifest.version).getPath());
          pack.attributes = attributes;
          pack.manifestData = manifest.data;
          packs.add(pack.build());
        }
      } catch (JSONException e) {
        logger.a(Level.WARNING).a("Bad pack list in the manifest of %s: %s", name, e);
      }
    }
    return packs;
  }

  /** New slices: the packs they serve are fetched anew through them. */
  public void applySlices(List<SearchDataSourceFactory> slices) {
    logger.a(Level.CONFIG).a("%d slices added", slices.size());
  }

  /** Drops the finished downloads from the pending work, once the load is done. */
  public ListenableFuture<Object> finishLoad(ListenableFuture<?> load, String name) {
    pendingWork.prune();
    logger.a(Level.FINE).a("Load of %s finished, %d downloads pending", name,
        pendingWork.tasks.size());
    @SuppressWarnings("unchecked")
    ListenableFuture<Object> result = (ListenableFuture<Object>) load;
    return result;
  }

  /** The text of a fetched manifest: the file, or the first entry of a zip. */
  static String readManifest(File file) throws IOException {
    byte[] bytes = readAll(new FileInputStream(file));
    if (bytes.length > 1 && bytes[0] == 'P' && bytes[1] == 'K') {
      try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
        if (zip.getNextEntry() == null) {
          throw new IOException("Empty manifest zip " + file);
        }
        bytes = readAll(zip);
      }
    }
    return new String(bytes, StandardCharsets.UTF_8);
  }

  private static byte[] readAll(InputStream in) throws IOException {
    try (InputStream input = in) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = input.read(buffer)) > 0; ) {
        out.write(buffer, 0, n);
      }
      return out.toByteArray();
    }
  }

  /** Checks the file against a SHA-256 checksum in hex; an empty checksum is not checked. */
  static void verify(File file, String checksum) throws IOException {
    if (checksum == null || checksum.isEmpty()) {
      return;
    }
    try {
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      StringBuilder hex = new StringBuilder();
      for (byte b : digest.digest(readAll(new FileInputStream(file)))) {
        hex.append(String.format("%02x", b));
      }
      if (!hex.toString().equalsIgnoreCase(checksum)) {
        throw new IOException("Checksum mismatch for " + file.getName() + ": " + hex);
      }
    } catch (NoSuchAlgorithmException e) {
      throw new IOException(e);
    }
  }

  /** The current version of each superpack. */
  public static final class VersionStore {
    private final SharedPreferences preferences;

    VersionStore(SharedPreferences preferences) {
      this.preferences = preferences;
    }

    /** The current version, 0 when none is registered. */
    public int getVersion(String name) {
      return preferences.getInt("version_" + name, 0);
    }

    public void setVersion(String name, int version) {
      preferences.edit().putInt("version_" + name, version).commit();
    }

    public Set<String> names() {
      Set<String> names = new java.util.HashSet<>();
      for (String key : preferences.getAll().keySet()) {
        names.add(key.substring("version_".length()));
      }
      return names;
    }
  }

  /** The manifests, one file per superpack and version. */
  public static final class ManifestStore {
    final File dir;
    private final VersionStore versions;

    ManifestStore(File dir, VersionStore versions) {
      this.dir = dir;
      this.versions = versions;
    }

    File file(String name, int version) {
      return new File(new File(dir, name), version + ".json");
    }

    public PackManifest get(String name, int version) {
      File file = file(name, version);
      try {
        return file.exists() ? ManifestUtil.toManifest(readManifest(file)) : null;
      } catch (IOException e) {
        return null;
      }
    }

    void put(String name, PackManifest manifest) throws IOException {
      File file = file(name, manifest.version);
      file.getParentFile().mkdirs();
      java.nio.file.Files.write(file.toPath(), manifest.data.getBytes(StandardCharsets.UTF_8));
    }

    /** The manifest of the superpack's current version, if stored. */
    public List<PackManifest> getManifests(String name) {
      PackManifest manifest = get(name, versions.getVersion(name));
      return manifest == null ? Collections.<PackManifest>emptyList()
          : Collections.singletonList(manifest);
    }
  }

  /** The manifest sources of the superpacks, by name. */
  public static final class ManifestRegistry {
    public final Map<String, ManifestSource> sources = new ConcurrentHashMap<>();

    public void register(String name, ManifestSource source) {
      sources.put(name, source);
    }
  }

  /** The downloads under way. */
  public static final class PendingWork {
    public final Set<ListenableFuture<?>> tasks = ConcurrentHashMap.newKeySet();

    void add(ListenableFuture<?> task) {
      tasks.add(task);
    }

    void prune() {
      for (Iterator<ListenableFuture<?>> it = tasks.iterator(); it.hasNext(); ) {
        if (it.next().isDone()) {
          it.remove();
        }
      }
    }
  }
}
