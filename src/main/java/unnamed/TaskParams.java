package unnamed;

import android.os.Bundle;

/** What a task runner is given for one run: the task's tag and its extras. */
public final class TaskParams {
  public final String tag;
  public final Bundle extras;

  public TaskParams(String tag, Bundle extras) {
    this.tag = tag;
    this.extras = extras == null ? Bundle.EMPTY : extras;
  }
}
