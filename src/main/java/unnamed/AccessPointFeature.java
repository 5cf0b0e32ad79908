package unnamed;

/** An access point feature as reported when it is clicked: its name and where it was shown. */
public final class AccessPointFeature {
  public final String featureName;
  public final boolean inMainPanel;

  public AccessPointFeature(String featureName, boolean inMainPanel) {
    this.featureName = featureName;
    this.inMainPanel = inMainPanel;
  }
}
