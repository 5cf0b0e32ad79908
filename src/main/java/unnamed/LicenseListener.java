package unnamed;

/** Told which licence the user picked in a {@link LicenseListFragment}. */
public interface LicenseListener {
  void onLicenseSelected(License license);
}
