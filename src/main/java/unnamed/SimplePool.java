package unnamed;

/** A pool that keeps up to a fixed number of objects. It is not for use from several threads. */
public class SimplePool<T> implements Pool<T> {
  private final Object[] pool;
  private int size;

  public SimplePool(int maxSize) {
    Preconditions.checkArgument(maxSize > 0, "The max pool size must be > 0");
    pool = new Object[maxSize];
  }

  @Override
  @SuppressWarnings("unchecked")
  public T acquire() {
    if (size == 0) {
      return null;
    }
    T instance = (T) pool[--size];
    pool[size] = null;
    return instance;
  }

  @Override
  public boolean release(T instance) {
    for (int i = 0; i < size; i++) {
      Preconditions.checkState(pool[i] != instance, "Already in the pool!");
    }
    if (size == pool.length) {
      return false;
    }
    pool[size++] = instance;
    return true;
  }
}
