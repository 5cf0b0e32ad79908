package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Whether this package's settings screens are available: its settings activity (the one that
 * handles the IME settings action of this package) exists and is not disabled. Listeners are
 * called back once the answer is known.
 */
public final class ImeSettingsProvider {
  private static final ImeSettingsProvider instance = new ImeSettingsProvider();

  private Boolean enabled;

  public static ImeSettingsProvider getInstance() {
    return instance;
  }

  public synchronized boolean isEnabled(Context context) {
    if (enabled == null) {
      enabled = findSettingsActivity(context);
    }
    return enabled;
  }

  /** Calls back once the settings state is known, which is at once. */
  public void addListener(Context context, Runnable listener) {
    isEnabled(context);
    listener.run();
  }

  private static boolean findSettingsActivity(Context context) {
    PackageManager packageManager = context.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
    List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
    for (ResolveInfo info : infos) {
      ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
      if (packageManager.getComponentEnabledSetting(name)
          != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
        return true;
      }
    }
    return false;
  }
}
