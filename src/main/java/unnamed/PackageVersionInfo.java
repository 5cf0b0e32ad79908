package unnamed;

/** The version a data package is requested at: up to four parts. */
public final class PackageVersionInfo {
  public final int[] versions = new int[4];
  public int versionCount;
}
