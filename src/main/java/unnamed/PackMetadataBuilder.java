/*
 * Collects a pack's fields through chained setters and passes itself to the PackMetadata
 * constructor, which reads them and rejects a null name.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/** Builds a {@link PackMetadata}. */
public final class PackMetadataBuilder {
  public String name;
  public int version;
  public Bundle attributes;
  public final List<String> paths = new ArrayList<>();
  /**
   * The time defaults to when the builder was made, not when build is called.
   */
  public long timeMillis = System.currentTimeMillis();
  public Integer pendingVersion;
  public long pendingTimeMillis;
  public String manifestData;

  PackMetadataBuilder() {}

  public PackMetadataBuilder setName(String name) {
    this.name = name;
    return this;
  }

  public PackMetadataBuilder setVersion(int version) {
    this.version = version;
    return this;
  }

  public PackMetadataBuilder addPath(String path) {
    paths.add(path);
    return this;
  }

  public PackMetadata build() {
    return new PackMetadata(this);
  }
}
