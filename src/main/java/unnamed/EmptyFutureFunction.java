package unnamed;

/**
 * Implementation of {@link AsyncFunction} that ignores its input and returns
 * {@link PackManager#emptyFuture()}.
 */
final class EmptyFutureFunction implements AsyncFunction {

  /**
   * It keeps no state, so one shared instance serves every caller.
   */
  public static final AsyncFunction INSTANCE = new EmptyFutureFunction();

  private EmptyFutureFunction() {}

  @Override
  public ListenableFuture apply(Object from) {
    return PackManager.emptyFuture();
  }
}
