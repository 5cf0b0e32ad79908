package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;

/** A pack as the download side sees it: name, version, attributes (the url) and file paths. */
public final class PackMetadata {
  public final String name;
  public final int version;
  public final Bundle attributes;
  public final List<String> paths;
  public final long timeMillis;
  /** The version waiting to replace this one, or null. */
  public final Integer pendingVersion;
  public final long pendingTimeMillis;
  /** The manifest the pack came with, as text. */
  public final String manifestData;

  PackMetadata(PackMetadataBuilder builder) {
    name = Checks.checkNotNull(builder.name);
    version = builder.version;
    attributes = builder.attributes == null ? new Bundle() : builder.attributes;
    paths = Collections.unmodifiableList(builder.paths);
    timeMillis = builder.timeMillis;
    pendingVersion = builder.pendingVersion;
    pendingTimeMillis = builder.pendingTimeMillis;
    manifestData = builder.manifestData;
  }

  public static PackMetadataBuilder builder() {
    return new PackMetadataBuilder();
  }

  public Integer getPendingVersion() {
    return pendingVersion;
  }

  public long getTimeMillis() {
    return timeMillis;
  }

  public long getPendingTimeMillis() {
    return pendingTimeMillis;
  }

  public String getManifestData() {
    return manifestData;
  }

  public PackId getPackId() {
    return new PackId(name, version);
  }

  public PackId getPack() {
    return getPackId();
  }

  public String getPackName() {
    return name;
  }

  public Bundle getParams() {
    return attributes;
  }
}
