package unnamed;

/** Starts the request for a task run by the runner of the given class name. */
public final class TaskRequestFactory {
  private TaskRequestFactory() {}

  public static TaskRequestBuilder create(String tag, String runnerClassName) {
    return new TaskRequestBuilder(tag, runnerClassName);
  }
}
