package unnamed;

/** A {@link PackId} under the name the manifest registration uses. */
public final class PackIdentifier extends PackId {
  private PackIdentifier(String name, int version) {
    super(name, version);
  }

  public static PackIdentifier of(String name, int version) {
    return new PackIdentifier(name, version);
  }
}
