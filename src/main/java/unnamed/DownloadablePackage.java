/*
 * Wraps a data package definition for PackageStorage; two wrappers are equal when their
 * definitions are equal, and the hash comes from the definition too, so equals and hashCode agree.
 */
package unnamed;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;

/** A data package that {@link PackageStorage} knows: its definition, under its package id. */
public final class DownloadablePackage {
  public final DataPackageDef def;
  /**
   * Both id and packageId take the definition's packageAppId.
   */
  public final String id;
  public final String packageId;

  public DownloadablePackage(DataPackageDef def) {
    this.def = def;
    this.id = def.packageAppId;
    this.packageId = def.packageAppId;
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof DownloadablePackage && def.equals(((DownloadablePackage) other).def);
  }

  @Override
  public int hashCode() {
    return def.hashCode();
  }

  @Override
  public String toString() {
    return id;
  }
}
