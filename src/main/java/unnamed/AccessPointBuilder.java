package unnamed;

/** Builds {@link AccessPointData}: {@link #newPoint} clears the fields, {@link #build} makes it. */
public final class AccessPointBuilder {
  public String id;
  public int iconResId;
  public String label;
  public String contentDescription;
  public boolean enabled;

  public AccessPointBuilder newPoint() {
    id = null;
    iconResId = 0;
    label = null;
    contentDescription = null;
    enabled = false;
    return this;
  }

  public AccessPointData build() {
    return new AccessPointData(id, iconResId, label, contentDescription, enabled);
  }
}
