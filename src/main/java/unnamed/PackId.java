package unnamed;

/** A pack's name and version; its text form, {@link #id()}, is {@code name:version}. */
public class PackId {
  public final String name;
  public final int version;

  public PackId(String name, int version) {
    this.name = Checks.checkNotNull(name);
    this.version = version;
  }

  /** Reads {@code name:version}; a text without a version gives version 0. */
  public static PackId parse(String id) {
    int colon = id.lastIndexOf(':');
    if (colon < 0) {
      return new PackId(id, 0);
    }
    return new PackId(id.substring(0, colon), Integer.parseInt(id.substring(colon + 1)));
  }

  public String name() {
    return name;
  }

  public String getName() {
    return name;
  }

  public int version() {
    return version;
  }

  public String id() {
    return name + ":" + version;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof PackId
        && ((PackId) other).name.equals(name) && ((PackId) other).version == version;
  }

  @Override
  public int hashCode() {
    return name.hashCode() * 31 + version;
  }

  @Override
  public String toString() {
    return id();
  }
}
