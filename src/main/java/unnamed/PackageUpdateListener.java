package unnamed;

/** Hears about the downloads of the data packages it registered for in {@link PackageStorage}. */
public interface PackageUpdateListener {
  void onStart(DownloadablePackage fs);

  void onSuccess(DownloadablePackage fs);

  void onFailure(DownloadablePackage fs, UpdateResult result);

  String getName();
}
