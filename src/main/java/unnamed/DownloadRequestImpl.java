/*
 * A manifest request, made by RegisterManifestFunction: the parent's manifest constructor holds
 * the url, checksum and both constraint values, and this subclass adds the metadata strings and
 * extras.
 */
package unnamed;

import java.util.List;

/** A manifest request as {@link RegisterManifestFunction} makes it. */
final class DownloadRequestImpl extends DownloadRequest {
  public final List<String> metadata;
  public final LangIdModelType extras;

  DownloadRequestImpl(String url, String checksum, int connectionConstraints,
      int chargingConstraints, List<String> metadata, LangIdModelType extras) {
    super(url, checksum, connectionConstraints, chargingConstraints);
    this.metadata = metadata;
    this.extras = extras;
  }
}
