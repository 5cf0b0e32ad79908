package com.google.android.apps.inputmethod.libs.metrics;

import com.google.android.apps.inputmethod.libs.framework.core.IMetricsTimer;

import unnamed.ObjectPool;
import unnamed.TimerRecord;

/**
 * A lightweight class for timing the latency of operations.
 */
public class BoundTimerProxy implements IMetricsTimer {
  public String eventName;
  public TimerRecord timerRecord;

  /**
   * Pool of reusable instances of this class.
   */
  public static final ObjectPool<BoundTimerProxy> pool = new ObjectPool<BoundTimerProxy>(8);

  /**
   * Reports the elapsed time to the record's recorder, then clears both fields and returns this
   * instance to the pool. It must not be used after stop.
   */
  @Override
  public void stop() {
    Object[] extra = {eventName, timerRecord.elapsed()};
    TimerRecord record = timerRecord;
    record.recorder.record(record.elapsed());
    // The fields are cleared before release so that a pooled instance keeps no reference to the
    // finished event.
    eventName = null;
    timerRecord = null;
    pool.release(this);
  }
}
