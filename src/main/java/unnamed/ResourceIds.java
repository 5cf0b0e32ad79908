package unnamed;

import android.content.Context;
import android.content.res.Resources;

/** Finds resource ids by name and type in the package that holds the app's resources. */
public final class ResourceIds {
  private static ResourceIds instance;

  public final Context context;
  public final Resources resources;
  /** The package the resources are named in; the app's package until set otherwise. */
  public volatile String packageName;

  private ResourceIds(Context context) {
    this.context = context;
    this.resources = context.getResources();
    this.packageName = context.getPackageName();
  }

  public static synchronized ResourceIds getInstance(Context context) {
    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    if (instance == null || instance.context != app) {
      instance = new ResourceIds(app);
    }
    return instance;
  }

  /** The id of the resource of that name and type, or 0. */
  public int getIdentifier(String name, String type) {
    if (name == null) {
      return 0;
    }
    return resources.getIdentifier(name, type, packageName);
  }

  public int getResourceId(String name, String type) {
    return getIdentifier(name, type);
  }
}
