package unnamed;

import android.content.Context;

/**
 * Hands out the application context to components that are not given one.
 */
public final class ApplicationContextProvider {
  public final Context context;

  public ApplicationContextProvider(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public final Context get() {
    return context;
  }
}
