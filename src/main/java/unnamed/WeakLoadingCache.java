/*
 * Caches loader results in a WeakHashMap, so an entry goes away once its key is no longer
 * reachable. Null keys throw. Null results are not stored, so they are loaded again next time. The
 * loader runs inside the lock, so concurrent callers never load the same key twice at once.
 */
package unnamed;

import java.util.WeakHashMap;

public final class WeakLoadingCache<K, V> {
   public final WeakHashMap<K, V> values = new WeakHashMap<>();
   public final ValueLoader<K, V> loader;

   public final V get(K key) {
      if (key == null) {
         throw new NullPointerException();
      } else {
         synchronized(this.values) {
            V value = this.values.get(key);
            if (value == null) {
               value = this.loader.load(key);
               if (value != null) {
                  this.values.put(key, value);
               }
            }

            return value;
         }
      }
   }

   public WeakLoadingCache(ValueLoader<K, V> loader) {
      this.loader = loader;
   }
}
