package unnamed;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/** The opened packs of a superpack: each pack's name and its place on disk. */
public final class PackCollection {
  public final Map<String, File> entries;

  PackCollection(Map<String, File> entries) {
    this.entries = Collections.unmodifiableMap(entries);
  }

  public static PackCollection empty() {
    return new PackCollection(Collections.<String, File>emptyMap());
  }
}
