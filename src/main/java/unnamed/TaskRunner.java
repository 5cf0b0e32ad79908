package unnamed;

/**
 * Runs the tasks scheduled under its class name. {@link TaskRunnerService} creates it by that name,
 * with a constructor taking a Context (or none).
 */
public interface TaskRunner {
  ListenableFuture<TaskResult> onRunTask(TaskParams taskParams);

  TaskResult onStop();
}
