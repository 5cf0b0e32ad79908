package unnamed;

/** {@link FutureUtils}: transform (with a plain function), the immediate futures and the combiners, under the name the pack code uses. */
public final class Futures extends FutureUtils {
  private Futures() {}
}
