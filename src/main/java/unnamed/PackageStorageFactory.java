package unnamed;

/** Hands out the one {@link PackageStorage} of the process. */
public final class PackageStorageFactory {
  private static final PackageStorage INSTANCE = new PackageStorage();

  private PackageStorageFactory() {}

  public static PackageStorage create() {
    return INSTANCE;
  }
}
