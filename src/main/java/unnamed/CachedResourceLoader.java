package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Loads resources by key on an executor, once: a load under way or done is given again for its
 * key; a failed load is forgotten, and so is a removed one.
 */
public final class CachedResourceLoader<K, V> {
  private final Scheduler executor;
  private final Map<K, ResultFuture<V>> loads = new ConcurrentHashMap<>();

  private CachedResourceLoader(Scheduler executor) {
    this.executor = executor;
  }

  public static <K, V> CachedResourceLoader<K, V> create(Scheduler executor) {
    return new CachedResourceLoader<>(executor);
  }

  @SuppressWarnings("unchecked")
  public synchronized ListenableFuture<V> load(final K key, final FetchTask task) {
    ResultFuture<V> load = loads.get(key);
    if (load != null) {
      return load;
    }
    final ResultFuture<V> result = new ResultFuture<>();
    loads.put(key, result);
    executor.execute(() -> {
      try {
        result.set((V) task.execute(new TaskContext(result)));
      } catch (Throwable t) {
        loads.remove(key, result);
        result.setException(t);
      }
    });
    return result;
  }

  public ListenableFuture<Void> remove(K key) {
    ResultFuture<V> load = loads.remove(key);
    if (load != null) {
      load.cancel(false);
    }
    return PackManager.emptyFuture();
  }
}
