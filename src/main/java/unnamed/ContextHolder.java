package unnamed;

import android.content.Context;

/** Holds the application context of the running service for code that has no context. */
public final class ContextHolder {
  public static ContextHolder instance;

  public final Context context;

  public ContextHolder(Context context) {
    this.context = context;
  }
}
