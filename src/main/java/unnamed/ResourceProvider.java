/*
 * Holds one process-wide ResourceProvider on the application context's resources, falling back to
 * the given context's when there is no application context, and builds a new one whenever a
 * caller's context yields a different Resources object.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;

/**
 * The application's resources, shared by the code that only has a context.
 */
public final class ResourceProvider {
  /**
   * Volatile so that other threads see a provider only once it is fully built; getInstance takes
   * no lock, so two threads may each build one and the last write wins.
   */
  public static volatile ResourceProvider instance;

  public final Resources resources;

  private ResourceProvider(Resources resources) {
    this.resources = resources;
  }

  public static ResourceProvider getInstance(Context context) {
    // Read once so that the check and the return use the same instance even if another thread
    // replaces the field meanwhile.
    ResourceProvider provider = instance;
    Resources resources = context.getApplicationContext() != null
        ? context.getApplicationContext().getResources() : context.getResources();
    if (provider == null || provider.resources != resources) {
      instance = provider = new ResourceProvider(resources);
    }
    return provider;
  }
}
