// Stand-in for the maker's event-logging client's counters, which can't be had:
// counters are kept here and logged as events of the counters' log source through an EventLogger.
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Counters by name, grouped by the current dimensions (a byte string): each counter adds counts
 * into buckets. {@link #logAll} logs every group as one event and clears them.
 */
public final class CounterSet {
  public static final String DEFAULT_ALIAS = "default";
  /** Counters are logged by themselves once this many buckets were added since the last log. */
  public static final int AUTO_LOG_THRESHOLD = 1000;

  /** A counter: counts per bucket. */
  public final class Counter {
    public final String name;
    public final Map<Long, Long> buckets = new TreeMap<>();

    Counter(String name) {
      this.name = name;
    }

    public void add(long bucket, long count) {
      boolean full;
      lock.writeLock().lock();
      try {
        Long old = buckets.get(bucket);
        buckets.put(bucket, (old == null ? 0L : old) + count);
        full = autoLogEnabled && ++added >= AUTO_LOG_THRESHOLD;
      } finally {
        lock.writeLock().unlock();
      }
      if (full) {
        logAll();
      }
    }

    /** Adds one to the bucket of the value. */
    public void record(long value) {
      add(value, 1L);
    }
  }

  public final EventLogger logger;
  public final String logSourceName;
  public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
  public final Map<byte[], Map<String, Counter>> countersByDimensions =
      new TreeMap<>(new Comparator<byte[]>() {
        @Override
        public int compare(byte[] a, byte[] b) {
          return Arrays.compare(a, b);
        }
      });
  public byte[] dimensions = new byte[0];
  public Map<String, Counter> currentCounters;
  public boolean autoLogEnabled;
  private int added;

  public CounterSet(EventLogger logger, String logSourceName) {
    this.logger = logger;
    this.logSourceName = logSourceName;
  }

  private Counter counter(String name) {
    lock.writeLock().lock();
    try {
      if (currentCounters == null) {
        currentCounters = new TreeMap<>();
        countersByDimensions.put(dimensions, currentCounters);
      }
      Counter counter = currentCounters.get(name);
      if (counter == null) {
        counter = new Counter(name);
        currentCounters.put(name, counter);
      }
      return counter;
    } finally {
      lock.writeLock().unlock();
    }
  }

  public Counter longCounter(String name) {
    return counter(name);
  }

  public Counter intCounter(String name) {
    return counter(name);
  }

  public Counter booleanCounter(String name) {
    return counter(name);
  }

  /** A counter of durations; the alias names the bucketing (one bucket per value here). */
  public Counter timer(String name, String alias) {
    return counter(name);
  }

  /**
   * Logs each group of counters as one event: its dimensions, then each counter's name with its
   * buckets and counts.
   */
  public void logAll() {
    List<byte[]> events = new ArrayList<>();
    lock.writeLock().lock();
    try {
      for (Map.Entry<byte[], Map<String, Counter>> group : countersByDimensions.entrySet()) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(group.getKey().length);
        out.write(group.getKey());
        for (Counter counter : group.getValue().values()) {
          out.writeUTF(counter.name);
          out.writeInt(counter.buckets.size());
          for (Map.Entry<Long, Long> bucket : counter.buckets.entrySet()) {
            out.writeLong(bucket.getKey());
            out.writeLong(bucket.getValue());
          }
        }
        events.add(bytes.toByteArray());
      }
      countersByDimensions.clear();
      currentCounters = null;
      added = 0;
    } catch (IOException e) {
      throw new IllegalStateException(e);
    } finally {
      lock.writeLock().unlock();
    }
    for (byte[] event : events) {
      EventBuilder builder = logger.newEvent(event);
      builder.logSourceName = logSourceName;
      builder.log();
    }
  }
}
