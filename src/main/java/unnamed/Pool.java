package unnamed;

/** A pool of objects kept for reuse. */
public interface Pool<T> {
  /** Returns a pooled object, or null when the pool is empty. */
  T acquire();

  /** Puts the object back; false when the pool is full. The object must not be in the pool. */
  boolean release(T instance);
}
