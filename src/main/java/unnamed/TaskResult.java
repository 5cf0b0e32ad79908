package unnamed;

/** How a task run ended: done, or done and to be run again. */
public enum TaskResult {
  FINISHED,
  FINISHED_NEED_RESCHEDULE
}
