package com.google.android.apps.inputmethod.libs.metrics;

import com.google.android.apps.inputmethod.libs.framework.core.IDumpable;
import com.google.android.gms.clearcut.ClearcutLogger;

/**
 * Interface to control Clearcut logging.
 */
public interface IClearcutAdapter extends IDumpable {
  /**
   * Flushes the queued events.
   */
  void flush();

  /**
   * Increments the counter grouped by the provided name by 1.
   */
  void incrementCounter(String name);

  /**
   * Increments the counter grouped by the provided name by the provided amount.
   */
  void incrementCounterBy(String name, long amount);

  /**
   * Increments the integer histogram grouped by the given name at the given value by 1.
   */
  void incrementIntegerHistogram(String name, int value);

  /**
   * Increments the long histogram grouped by the given name at the given value by 1.
   */
  void incrementLongHistogram(String name, long value);

  /**
   * Increments the boolean histogram grouped by the given name at the given value by 1.
   */
  void incrementBooleanHistogram(String name, boolean value);

  /**
   * Logs the given client event asynchronously.
   */
  void logEventAsync(ClearcutLogger.MessageProducer event, int eventCode);

  /** Logs an already-serialized client event asynchronously. */
  void logEventAsync(byte[] event, int eventCode);

  /** Logs an already-serialized client event asynchronously. */
  void logEventAsync(byte[] event, String eventCode);

  /**
   * Sets logging dimensions instance data.
   */
  void setDimensionsInstance(byte[] dimensionsInstance);
}
