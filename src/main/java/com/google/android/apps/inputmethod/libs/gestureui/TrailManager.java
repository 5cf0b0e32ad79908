package com.google.android.apps.inputmethod.libs.gestureui;

import android.util.SparseArray;

import java.util.List;

import unnamed.Trail;
import unnamed.TrailPoint;

/**
 * Holds gesture trails in a tree of sub trail managers, keyed by trail keys.
 */
public final class TrailManager {

  /**
   * Set only by addTrail on the last node of a trail's key path.
   */
  public Trail trail;

  public TrailManager() {
    // Starts with room for a single child. The SparseArray grows as keys are added.
    this(1);
  }

  /**
   * @param maxNumSubTrails the initial capacity for sub trails.
   */
  public TrailManager(int maxNumSubTrails) {
    children = new SparseArray<>(maxNumSubTrails);
  }

  /**
   * Subtrail container, key is trail key (id), value is trail.
   */
  public final SparseArray<TrailManager> children;

  /**
   * Gets the child {@link TrailManager}.
   *
   * @return null if there's no such child, otherwise the one registered.
   */
  public TrailManager getChild(int key) {
    return children == null ? null : children.get(key);
  }

  /**
   * Stores the trail at the path given by its keys from {@code trailKey} to {@code trailDepth},
   * creating missing sub trail managers on the way.
   */
  public void addTrail(Trail trail, int trailKey, int trailDepth) {
    TrailManager start = this;
    final int trailKeyOffset = trailKey;
    // Walks trail.getKey(d) for d from trailKey up to trailDepth, creating missing nodes. With
    // trailKey 0 and trailDepth 2, the trail ends up three levels down. At least one level is
    // always created, even when trailDepth < trailKey.
    int myDepth = trailKeyOffset;
    while (true) {
      TrailManager trailManager = start.getChild(trail.getKey(myDepth));
      if (trailManager == null) {
        trailManager = new TrailManager();
        start.children.put(trail.getKey(myDepth), trailManager);
      }
      start = trailManager;
      if (trailDepth <= myDepth) {
        start.trail = trail;
        return;
      }
      myDepth++;
    }
  }

  public interface IDrawDelegate {
    /**
     * Draws a single {@link Trail}.
     *
     * @param trailPoints the points in this Trail
     * @param currentTime current system time
     * @return current alpha value this Trail is with
     */
    int drawTrail(List<TrailPoint> trailPoints, long currentTime);
  }
}
