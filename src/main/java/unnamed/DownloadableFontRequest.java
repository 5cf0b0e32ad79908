package unnamed;

/**
 * A request for a downloadable font: the font provider's authority and package, the font query,
 * and the array resource listing the provider's accepted signing certificates.
 */
public final class DownloadableFontRequest {
  public final String providerAuthority;
  public final String providerPackage;
  public final String query;
  public final int certificatesArrayResId;

  public DownloadableFontRequest(String providerAuthority, String providerPackage, String query, int certificatesArrayResId) {
    this.providerAuthority = providerAuthority;
    this.providerPackage = providerPackage;
    this.query = query;
    this.certificatesArrayResId = certificatesArrayResId;
  }
}
