/*
 * Holds one superpack's settings copied from a SuperpackBuilder: name, version, max age, lazy flag
 * and slice list, while pack and manifest start null.
 */
package unnamed;

import java.util.List;

public final class Superpack {
  public String name;
  public PackProcessor pack;
  public ManifestSource manifest;
  public int maxAgeSeconds;
  public boolean lazy;
  public int version;
  public List<SearchDataSourceFactory> slices;

  Superpack(SuperpackBuilder builder) {
    this.name = builder.name;
    this.pack = null;
    this.manifest = null;
    this.slices = builder.packs;
    this.version = builder.version;
    this.maxAgeSeconds = builder.maxAgeSeconds;
    this.lazy = builder.lazy;
  }

  /**
   * The builder always gets lazy set to false.
   */
  public static SuperpackBuilder builder(String name) {
    return new SuperpackBuilder(name, false);
  }
}
