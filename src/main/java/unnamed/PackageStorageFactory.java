package unnamed;

import android.content.Context;

/** Hands out the one {@link PackageStorage} of the process. */
public final class PackageStorageFactory {
  private static final PackageStorage INSTANCE = new PackageStorage();

  private PackageStorageFactory() {}

  public static PackageStorage create() {
    return INSTANCE;
  }

  /** The storage, keeping the application context that packages added by code are kept under. */
  public static PackageStorage getInstance(Context context) {
    synchronized (INSTANCE) {
      INSTANCE.context = context.getApplicationContext();
    }
    return INSTANCE;
  }
}
