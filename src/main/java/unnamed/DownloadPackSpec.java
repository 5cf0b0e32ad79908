/*
 * Describes one pack download. The public constructor fills in a single absolute target path, a
 * bundle holding only the url, the current time as creation time, a ttl of 0 (never expires),
 * three connection attempts and a total size of -1, then hands them to the full constructor. The
 * getters return the stored values; id and name both return the pack's id, while info pairs the
 * pack's name with the total size.
 */
package unnamed;

import android.os.Bundle;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * What to download for a pack: the url (attribute {@code url}), the cache file it goes to (the
 * first path), its priority and the network and charging it needs.
 */
public final class DownloadPackSpec {
  public static final String ATTRIBUTE_URL = "url";

  /** The pack's name and size, for the logs. */
  public static final class Info {
    final String name;
    final long totalSize;

    Info(String name, long totalSize) {
      this.name = name;
      this.totalSize = totalSize;
    }

    public String name() {
      return name;
    }

    public long totalSize() {
      return totalSize;
    }
  }

  final PackId pack;
  final List<String> paths;
  final Bundle attributes;
  final int priority;
  final boolean requiresUnmeteredNetwork;
  final boolean requiresCharging;
  final long createdMillis;
  final long ttlMillis;
  final int connectionAttempts;
  final long totalSize;

  public DownloadPackSpec(PackId pack, String url, File target, int priority,
      boolean requiresUnmeteredNetwork, boolean requiresCharging) {
    this(pack, Collections.singletonList(target.getAbsolutePath()), urlAttributes(url), priority,
        requiresUnmeteredNetwork, requiresCharging, System.currentTimeMillis(), 0, 3, -1);
  }

  DownloadPackSpec(PackId pack, List<String> paths, Bundle attributes, int priority,
      boolean requiresUnmeteredNetwork, boolean requiresCharging, long createdMillis,
      long ttlMillis, int connectionAttempts, long totalSize) {
    this.pack = pack;
    // The list is wrapped unmodifiable, so callers of paths() cannot change it, but later changes
    // to the list passed in still show through.
    this.paths = Collections.unmodifiableList(paths);
    // The bundle is kept as given, not copied, so changes to it show in attributes().
    this.attributes = attributes;
    this.priority = priority;
    this.requiresUnmeteredNetwork = requiresUnmeteredNetwork;
    this.requiresCharging = requiresCharging;
    this.createdMillis = createdMillis;
    this.ttlMillis = ttlMillis;
    this.connectionAttempts = connectionAttempts;
    this.totalSize = totalSize;
  }

  private static Bundle urlAttributes(String url) {
    Bundle attributes = new Bundle();
    attributes.putString(ATTRIBUTE_URL, url);
    return attributes;
  }

  /** The download's id: the pack's id. */
  public String id() {
    return pack.id();
  }

  public String name() {
    return pack.id();
  }

  public PackId pack() {
    return pack;
  }

  public Info info() {
    // The size is -1 when the public constructor built this spec.
    return new Info(pack.name, totalSize);
  }

  public List<String> paths() {
    return paths;
  }

  public Bundle attributes() {
    return attributes;
  }

  public int priority() {
    return priority;
  }

  public boolean requiresUnmeteredNetwork() {
    return requiresUnmeteredNetwork;
  }

  public boolean requiresCharging() {
    return requiresCharging;
  }

  public long createdMillis() {
    return createdMillis;
  }

  /** Zero or less: never expires. */
  public long ttlMillis() {
    return ttlMillis;
  }

  public int connectionAttempts() {
    return connectionAttempts;
  }

  public String description() {
    // For example priority 2 with both flags gives "(priority 2, unmetered, charging)", and with
    // neither flag "(priority 2)".
    return String.format(Locale.US, "(priority %d%s%s)", priority,
        requiresUnmeteredNetwork ? ", unmetered" : "", requiresCharging ? ", charging" : "");
  }
}
