package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/** Whether the extra (developer) settings are offered: only in a debuggable build. */
public final class FeatureGate {
  private FeatureGate() {}

  public static boolean isEnabled(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }
}
