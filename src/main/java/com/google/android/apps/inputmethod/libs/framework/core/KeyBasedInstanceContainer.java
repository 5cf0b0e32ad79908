/*
 * Lazily creates and caches one value per key through a Creator. Keys are held weakly, so an entry
 * can disappear once its key is no longer strongly referenced elsewhere.
 */
package com.google.android.apps.inputmethod.libs.framework.core;

import java.util.WeakHashMap;

public final class KeyBasedInstanceContainer<K, V> {

  // Fields.
  public final Creator<K, V> creator;
  public final WeakHashMap<K, V> instances = new WeakHashMap<K, V>();

  /**
   * Constructs the map.
   */
  public KeyBasedInstanceContainer(Creator<K, V> creator) {
    this.creator = creator;
  }

  /**
   * @param key must not be null.
   */
  public V getOrCreate(K key) {
    if (key == null) {
      throw new NullPointerException();
    }
    synchronized (instances) {
      V instance = instances.get(key);
      if (instance == null) {
        instance = creator.newInstance(key);
        // A null from the creator is returned but not cached, so the next call with that key runs
        // the creator again.
        if (instance != null) {
          instances.put(key, instance);
        }
      }
      return instance;
    }
  }

  public interface Creator<K, V> {

    V newInstance(K key);
  }
}
