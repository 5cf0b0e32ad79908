package unnamed;

/** One access point: a feature (an extension) the user can open from the header bar. */
public final class AccessPointData {
  public final String id;
  public final int iconResId;
  public final String label;
  public final String contentDescription;
  public final boolean enabled;

  public AccessPointData(
      String id, int iconResId, String label, String contentDescription, boolean enabled) {
    this.id = id;
    this.iconResId = iconResId;
    this.label = label;
    this.contentDescription = contentDescription;
    this.enabled = enabled;
  }
}
