package unnamed;

/** The resource type that holds the default of a flag. */
public enum FlagType {
  BOOL("bool"),
  INTEGER("integer"),
  FRACTION("fraction"),
  STRING("string");

  public final String resourceType;

  FlagType(String resourceType) {
    this.resourceType = resourceType;
  }
}
