package unnamed;

import android.os.SystemClock;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets at most maxCalls calls per key through in any window of windowMillis; the others are
 * dropped and counted. Removing a key forgets its calls and tells the removal action.
 */
public final class ThrottledCallBuffer<K> {
  public final long windowMillis;
  public final int maxCalls;
  public final ListenerAction onRemoved;
  final Map<K, ArrayDeque<Long>> calls = new HashMap<>();
  final Map<K, Integer> dropped = new HashMap<>();

  public ThrottledCallBuffer(long windowMillis, int maxCalls, ListenerAction onRemoved) {
    this.windowMillis = windowMillis;
    this.maxCalls = maxCalls;
    this.onRemoved = onRemoved;
  }

  /** Runs the call unless the key had maxCalls calls in the window; false when dropped. */
  public boolean offer(K key, Runnable call) {
    long now = SystemClock.elapsedRealtime();
    synchronized (this) {
      ArrayDeque<Long> times = calls.get(key);
      if (times == null) {
        times = new ArrayDeque<>();
        calls.put(key, times);
      }
      while (!times.isEmpty() && now - times.peekFirst() >= windowMillis) {
        times.pollFirst();
      }
      if (times.size() >= maxCalls) {
        Integer count = dropped.get(key);
        dropped.put(key, count == null ? 1 : count + 1);
        return false;
      }
      times.addLast(now);
    }
    call.run();
    return true;
  }

  public synchronized int droppedCount(K key) {
    Integer count = dropped.get(key);
    return count == null ? 0 : count;
  }

  public void remove(K key) {
    boolean had;
    synchronized (this) {
      had = calls.remove(key) != null;
      dropped.remove(key);
    }
    if (had) {
      onRemoved.dispatch(key);
    }
  }
}
