/*
 * Keeps the two requirements in final fields set once by the constructor and answers the abstract
 * accessors of NetworkConstraints from them.
 */
package unnamed;

/** The value form of {@link NetworkConstraints}: equal when both requirements are equal. */
final class AutoNetworkConstraints extends NetworkConstraints {
  private final boolean requiresUnmeteredNetwork;
  private final boolean requiresCharging;

  AutoNetworkConstraints(boolean requiresUnmeteredNetwork, boolean requiresCharging) {
    this.requiresUnmeteredNetwork = requiresUnmeteredNetwork;
    this.requiresCharging = requiresCharging;
  }

  @Override
  boolean requiresUnmeteredNetwork() {
    return requiresUnmeteredNetwork;
  }

  @Override
  boolean requiresCharging() {
    return requiresCharging;
  }

  @Override
  public boolean equals(Object other) {
    // Compares through the accessors, so any NetworkConstraints with the same two answers counts
    // as equal, not only this class.
    return other instanceof NetworkConstraints
        && ((NetworkConstraints) other).requiresUnmeteredNetwork() == requiresUnmeteredNetwork
        && ((NetworkConstraints) other).requiresCharging() == requiresCharging;
  }

  @Override
  public int hashCode() {
    // Packs the two flags into 0 to 3: unmetered true and charging false give 2, so equal values
    // always hash alike.
    return (requiresUnmeteredNetwork ? 2 : 0) + (requiresCharging ? 1 : 0);
  }
}
