/*
 * Collects a task's tag, runner class name and two flags, then build turns them into the
 * framework's task spec paired with the idle flag.
 */
package unnamed;

/** Builds a {@link TaskSpec}; a periodic task runs once a day. */
public final class TaskSpecBuilder {
  public final String tag;
  public final String className;
  public boolean periodic;
  public boolean requiresIdle;

  TaskSpecBuilder(String tag, String className) {
    this.tag = tag;
    this.className = className;
  }

  public TaskSpec build() {
    // newBuilder takes the class name first and the tag second; with periodic left false no period
    // is set.
    com.google.android.apps.inputmethod.libs.framework.core.TaskSpec.Builder builder =
        com.google.android.apps.inputmethod.libs.framework.core.TaskSpec.newBuilder(className, tag);
    if (periodic) {
      builder.setPeriod(com.google.android.apps.inputmethod.libs.framework.core.TaskSpec.ONE_DAY_MILLIS);
    }
    return new TaskSpec(builder.build(), requiresIdle);
  }
}
