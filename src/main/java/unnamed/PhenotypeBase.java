package unnamed;

import android.content.Context;
import android.content.res.Resources;

import java.util.Map;
import java.util.Set;

/** A flag source bound to the app's resources, whose flags are found by resource name. */
public abstract class PhenotypeBase extends StringResolver {
  public final Context context;
  public final Resources resources;

  protected PhenotypeBase(Context context, Map<DlamListener, Set<Integer>> listeners) {
    super(listeners);
    this.context = context;
    this.resources = context.getResources();
  }

  @Override
  protected Resources getResources() {
    return resources;
  }

  /** The id of the flag resource of that name and type (any flag type when null), or 0. */
  public int findResourceId(String name, FlagType type) {
    if (type != null) {
      return resources.getIdentifier(name, type.resourceType, context.getPackageName());
    }
    for (FlagType each : FlagType.values()) {
      int resId = resources.getIdentifier(name, each.resourceType, context.getPackageName());
      if (resId != 0) {
        return resId;
      }
    }
    return 0;
  }
}
