package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

/** The context in which pending tasks run. */
public final class ServiceContext extends ContextWrapper {
  public ServiceContext(Context base) {
    super(base);
  }
}
