/*
 * Forwards a type and an activity name to MemoryMonitor.log with a null label, a false flag and a
 * null entry.
 */
package unnamed;

final class MemoryLogger {

  public final MemoryMonitor monitor;

  public final void log(int type, String activityName) {
    monitor.log(null, false, type, activityName, null);
  }

  MemoryLogger(MemoryMonitor monitor) {
    this.monitor = monitor;
  }
}
