package unnamed;

/** A superpack's manifest: its name and version, and the JSON text it was read from. */
public final class PackManifest {
  public final String name;
  public final int version;
  public final String data;

  PackManifest(String name, int version, String data) {
    this.name = name;
    this.version = version;
    this.data = data;
  }

  @Override
  public String toString() {
    return name + " version " + version;
  }
}
