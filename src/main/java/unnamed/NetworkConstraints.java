/*
 * Records whether work needs an unmetered network and whether it needs charging; builder()
 * defaults these to true and false. fromTriggerFlags derives both values from a job's constraint
 * codes. withSuffix turns them into a name suffix, and toString formats them through DebugFormat.
 */
package unnamed;

public abstract class NetworkConstraints {

  /**
   * Codes other than 1, 2 and 4 are ignored. Code 2 sets unmetered to false wherever it appears,
   * while code 1 only sets it when nothing has set it yet. For example, {4} gives unmetered true
   * and charging true, and both {1, 2} and {2, 1} give unmetered false.
   */
  static final NetworkConstraints fromTriggerFlags(DispatcherJobParameters jobParameters) {
    Boolean requiresUnmeteredNetwork = null;
    boolean requiresCharging = false;
    
    int[] intArray = jobParameters.getConstraints();
    
    if (intArray != null && intArray.length > 0) {
      for (int i : intArray) {
        switch (i) {
          case 1:
            // An explicit "any network" flag wins over "unmetered network".
            if (requiresUnmeteredNetwork == null) {
              requiresUnmeteredNetwork = true;
            }
            break;
          case 2:
            requiresUnmeteredNetwork = false;
            break;
          case 4:
            requiresCharging = true;
            break;
        }
      }
    }
    boolean requiresUnmeteredNetwork2;
    // Null means neither network code was present, including a null or empty array; in that case
    // unmetered is required by default.
    if (requiresUnmeteredNetwork == null) {
      requiresUnmeteredNetwork2 = true;
    } else {
      requiresUnmeteredNetwork2 = requiresUnmeteredNetwork;
    }
    return NetworkConstraints.builder().setRequiresUnmeteredNetwork(requiresUnmeteredNetwork2).setRequiresCharging(requiresCharging).build();
  }

  abstract boolean requiresUnmeteredNetwork();

  abstract boolean requiresCharging();

  /**
   * Appends one part per set flag, in fixed order. For example, "pack" with both flags becomes
   * "pack-unmeterednetwork-charging"; with neither flag it is returned unchanged.
   */
  static final String withSuffix(NetworkConstraints constraints, String str) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(str);

    if (constraints.requiresUnmeteredNetwork()) {
      stringBuilder.append("-unmeterednetwork");
    }
    if (constraints.requiresCharging()) {
      stringBuilder.append("-charging");
    }
    return stringBuilder.toString();
  }

  @Override
  public String toString() {
    return DebugFormat.describe(requiresUnmeteredNetwork(), requiresCharging()); 
  }
  
  /**
   * Both properties are preset, so build() on a builder from here never reports a missing
   * property.
   */
  public static NetworkConstraintsBuilder builder() {
    return new NetworkConstraintsBuilder()
        .setRequiresUnmeteredNetwork(true)
        .setRequiresCharging(false);
  }
}
