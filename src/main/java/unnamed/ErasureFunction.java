package unnamed;

import android.os.IBinder;

/** Erases a named cache of a binding through the cache manager's private binder. */
public final class ErasureFunction implements AsyncFunction<IBinder, Void> {
  public final String binding;
  public final String cacheName;

  public ErasureFunction(String binding, String cacheName) {
    this.binding = binding;
    this.cacheName = cacheName;
  }

  @Override
  public ListenableFuture<Void> apply(IBinder manager) throws Exception {
    ResultDispatcher<Void> erased = new ResultDispatcher<>();
    PrivateBinder.eraseCache(manager, binding, cacheName, new ErasureCallbackStub(cacheName, erased));
    return erased;
  }
}
