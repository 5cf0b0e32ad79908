package unnamed;

/** {@link FutureUtils}: submit under the name the pack cleanup uses. */
public final class TaskExecutors extends FutureUtils {
  private TaskExecutors() {}
}
