package unnamed;

/**
 * A background task given by its tag and the class name of its {@link TaskRunner}: the
 * framework's task spec, and whether it waits for the device to be idle.
 */
public final class TaskSpec {
  public final com.google.android.apps.inputmethod.libs.framework.core.TaskSpec spec;
  public final boolean requiresIdle;

  TaskSpec(com.google.android.apps.inputmethod.libs.framework.core.TaskSpec spec,
      boolean requiresIdle) {
    this.spec = spec;
    this.requiresIdle = requiresIdle;
  }

  public static TaskSpecBuilder builder(String tag, String className) {
    return new TaskSpecBuilder(tag, className);
  }
}
