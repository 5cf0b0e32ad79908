/*
 * Lists every combination of the two constraint flags and derives the constraints for a download
 * record.
 */
package unnamed;

import java.util.Set;

final class ConstraintSets {

  /**
   * All four pairs of unmetered-network and charging flags, created in the order of the calls
   * below.
   */
  public static final Set<NetworkConstraints> constraintSets =
      ImmutableSets.of(
          create(false, false),
          create(true, false),
          create(false, true),
          create(true, true));

  /**
   * Copies both flags from record.spec, so a record that needs an unmetered network but not
   * charging matches create(true, false).
   */
  static NetworkConstraints constraintsFor(DownloadRecord record) {
    return NetworkConstraints.builder()
        .setRequiresUnmeteredNetwork(record.spec.requiresUnmeteredNetwork())
        .setRequiresCharging(record.spec.requiresCharging())
        .build();
  }

  private static NetworkConstraints create(
      boolean requiresUnmeteredNetwork, boolean requiresCharging) {
    return NetworkConstraints.builder()
        .setRequiresUnmeteredNetwork(requiresUnmeteredNetwork)
        .setRequiresCharging(requiresCharging)
        .build();
  }
}
