package unnamed;

/** Removes a key from its owner's pending removals and returns the given future. */
final class PendingRemoval implements FutureCallable {

  public final String jobKey;
  public final ListenableFuture future;
  public final PackManager owner;

  PendingRemoval(PackManager owner, String jobKey, ListenableFuture future) {
    this.owner = owner;
    this.jobKey = jobKey;
    this.future = future;
  }

  /**
   * Drops the job key from the owner's pending removals, then returns the stored future unchanged.
   */
  @Override
  public ListenableFuture call() {
    owner.pendingRemovals.remove(jobKey);
    return future;
  }
}
