package unnamed;

import android.app.Application;

/**
 * Makes the application itself available through the component registry once the app's own
 * parts are set up.
 */
public final class AppComponentInitializer {
  private AppComponentInitializer() {}

  public static void initialize(Application app) {
    if (ComponentRegistry.instance.get(Application.class) != app) {
      ComponentRegistry.instance.add(app);
    }
  }
}
