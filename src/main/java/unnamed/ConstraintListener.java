/*
 * Receives network constraints, optionally with an attempt count; each method throws a different
 * checked exception.
 */
package unnamed;

public interface ConstraintListener {
  void notifyConstraints(NetworkConstraints downloadConstraints) throws JobCancelException;

  void notifyConstraintsWithAttempts(NetworkConstraints downloadConstraints, int unpackAttempts)
      throws CacheOperationException;
}
