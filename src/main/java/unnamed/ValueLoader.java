/*
 * Computes a value for a key; WeakLoadingCache calls it on a miss.
 */
package unnamed;

public interface ValueLoader<K, V> {
   V load(K key);
}
