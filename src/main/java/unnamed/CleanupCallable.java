/*
 * Deletes, under the validator's root, each entry of a superpack's pack folder that no pack
 * resolved from that superpack's manifests names. It then deletes every file in each manifest
 * folder whose name is not that superpack's current version plus ".json". ensureInitialized is
 * called before anything is listed. The returned count covers deleted pack entries only, not
 * manifest files.
 */
package unnamed;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Collects the packs no superpack uses: every pack file or folder that is not a pack of its
 * superpack's current manifest, and the manifests of other versions. Gives how many it removed.
 */
final class CleanupCallable implements Callable<Integer> {
  private final ManifestValidator validator;

  CleanupCallable(ManifestValidator validator) {
    this.validator = validator;
  }

  @Override
  public Integer call() {
    validator.ensureInitialized();
    int removed = 0;
    File[] superpacks = new File(validator.root, "packs").listFiles();
    // listFiles gives null when the path is no readable directory, so a missing packs folder means
    // no iterations.
    for (File dir : superpacks == null ? new File[0] : superpacks) {
      String name = dir.getName();
      Set<String> used = new HashSet<>();
      List<PackMetadata> packs =
          validator.resolvePacks(name, validator.manifestStore.getManifests(name));
      for (PackMetadata pack : packs) {
        // A pack is matched only by the file name of its first path, so any folder entry with that
        // name is kept.
        used.add(new File(pack.paths.get(0)).getName());
      }
      File[] files = dir.listFiles();
      for (File file : files == null ? new File[0] : files) {
        if (!used.contains(file.getName())) {
          removed += delete(file);
        }
      }
    }
    File[] manifests = validator.manifestStore.dir.listFiles();
    for (File dir : manifests == null ? new File[0] : manifests) {
      // With stored version 5, only "5.json" is kept in that superpack's manifest folder.
      String current = validator.versionStore.getVersion(dir.getName()) + ".json";
      File[] files = dir.listFiles();
      for (File file : files == null ? new File[0] : files) {
        if (!file.getName().equals(current)) {
          delete(file);
        }
      }
    }
    ManifestValidator.logger.a(java.util.logging.Level.INFO).a("GC removed %d packs", removed);
    return removed;
  }

  /**
   * Depth-first, so children go before their directory, since File.delete fails on a non-empty
   * directory. It returns 1 only if the top entry itself was deleted, so a folder counts once
   * however many files it held.
   */
  private static int delete(File file) {
    File[] children = file.listFiles();
    for (File child : children == null ? new File[0] : children) {
      delete(child);
    }
    return file.delete() ? 1 : 0;
  }
}
