package unnamed;

import android.content.Context;

/**
 * The application context, set once at process start.
 */
public final class GlobalContext {
  public static volatile Context context;

  private GlobalContext() {}

  public static void initialize(Context appContext) {
    context = appContext;
  }
}
