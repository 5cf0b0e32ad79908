package unnamed;

/** {@link FutureCatching#catching} under the name the download scheduler uses. */
public final class CancellableFuture extends FutureCatching {
  private CancellableFuture() {}
}
