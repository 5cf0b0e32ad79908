package unnamed;

/** {@link FutureUtils#addCallback} under the name the erasure job uses. */
public final class FutureCallbacks extends FutureUtils {
  private FutureCallbacks() {}
}
