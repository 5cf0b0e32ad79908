/*
 * Records counters, timers and raw events for one client key and log tag. Writes go through a
 * CounterSet backed by an EventLogger, and both are built in the constructor. Counter and timer
 * calls write into the CounterSet, while flush and setSessionKey log every counter. setSessionKey
 * then swaps the active dimensions under the set's write lock. A SecurityException thrown while
 * logging is caught and logged as a warning instead of being thrown.
 */
package unnamed;

import android.content.Context;
import android.util.Printer;

public class MetricsRecorder
  implements EmojiSearchAware
{
  public final Context context;
  public final String clientKey;
  public final CounterSet counterStore;
  public final EventLogger eventStore;
  public final String logTag;
  
  public final void logEvent(byte[] data, int extraMetrics)
  {
    Logger.verbose();
    try
    {
      EventBuilder metrics = eventStore.newEvent(data);
      // The int argument becomes the event code of the message built from the bytes, and the event
      // is tagged with the client key before it is logged.
      metrics.message.eventCode = extraMetrics;
      metrics.logSourceName = clientKey;
      metrics.log();
      return;
    }
    catch (SecurityException e)
    {
      Logger.warning(logTag, "Failed to log event.", e);
    }
  }
  
  public final void recordLong(String name, long value)
  {
    this.counterStore.longCounter(name).add(0L, value);
  }
  
  public final void recordBoolean(String name, boolean value)
  {
    // Uses the same bucket-and-count form as recordInt: a true is counted once under 1 and a false
    // once under 0.
    this.counterStore.booleanCounter(name).add(value ? 1L : 0L, 1L);
  }
  
  public final void recordInt(String name, int value)
  {
    this.counterStore.intCounter(name).add(value, 1L);
  }
  
  public final void recordTimer(String name, long time)
  {
    this.counterStore.timer(name, CounterSet.DEFAULT_ALIAS).record(time);
  }
  
  /** Counts the int value: one more of that value (as {@link #recordInt}). */
  public final void record(String name, int value)
  {
    recordInt(name, value);
  }

  /** Adds the long value to the named total (as {@link #recordLong}). */
  public final void record(String name, long value)
  {
    recordLong(name, value);
  }

  public final void record(String name, boolean value)
  {
    recordBoolean(name, value);
  }

  /** Records the value into the named distribution (as {@link #recordTimer}). */
  public final void recordHistogram(String name, long value)
  {
    recordTimer(name, value);
  }
  
  public final void flush()
  {
    try
    {
      this.counterStore.logAll();
      return;
    }
    catch (SecurityException e)
    {
      Logger.warning(this.logTag, "Failed to log all counters.", e);
    }
  }
  
  public final void setSessionKey(byte[] data)
  {
    try
    {
      // Counters gathered under the previous dimensions are logged first, so they are not mixed
      // with those of the new key. If logging fails, only a warning is written and the switch
      // still happens.
      this.counterStore.logAll();
    }
    catch (SecurityException e)
    {
      Logger.warning(this.logTag, "Failed to log all counters.", e);
    }
    CounterSet counters = this.counterStore;
    counters.lock.writeLock().lock();
    try
    {
      counters.dimensions = data;
      // Looks up the counters already stored for the new dimensions. Holding the write lock keeps
      // other lock users from seeing the new dimensions paired with the old counters.
      counters.currentCounters = counters.countersByDimensions.get(counters.dimensions);
    }
    finally
    {
      counters.lock.writeLock().unlock();
    }
  }
  
  @Override
  public final void dump(Printer printer, boolean detailed) {}
  
  public MetricsRecorder(Context context, String clientKey, String fileName, String logTag)
  {
    this.context = context;
    this.clientKey = clientKey;
    this.eventStore = new EventLogger(this.context, this.clientKey, null);
    this.counterStore = new CounterSet(this.eventStore, fileName);
    this.logTag = logTag;
    CounterSet counters = this.counterStore;
    counters.lock.writeLock().lock();
    try
    {
      // Written under the same write lock that guards the dimension switch.
      counters.autoLogEnabled = true;
      return;
    }
    finally
    {
      counters.lock.writeLock().unlock();
    }
  }
}
