package unnamed;

/** Told the outcome of a future: its value, or the failure. */
public interface FutureCallback<V> {
  void onSuccess(V result);

  void onFailure(Throwable failure);
}
