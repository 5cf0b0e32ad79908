package unnamed;

/** A future completed from outside, with the names the service callbacks use. */
public class ResultDispatcher<V> extends ResultFuture<V> {
  public boolean dispatch(V value) {
    return set(value);
  }

  public boolean dispatchError(Throwable failure) {
    return setException(failure);
  }

  public boolean setFailure(Throwable failure) {
    return setException(failure);
  }
}
