package unnamed;

import android.app.Activity;
import android.content.Context;

import java.util.List;

/** The permission checks of {@link PermissionUtil} under the names FeaturePermissionsManager uses. */
public final class PermissionsUtil {
  private PermissionsUtil() {}

  public static boolean hasPermissions(Context context, String[] permissions) {
    return PermissionUtil.hasPermissions(context, permissions);
  }

  /** Adds the permissions not granted to missing; whether any was not granted. */
  public static boolean collectMissingPermissions(
      Context context, String[] permissions, List<String> missing) {
    return PermissionUtil.collectDeniedPermissions(context, permissions, missing);
  }

  public static void requestPermissions(Activity activity, int requestCode, List<String> permissions) {
    PermissionUtil.requestPermissions(activity, requestCode, permissions);
  }

  /** Requests those not granted; whether all were granted already. */
  public static boolean requestPermissionsIfNeeded(
      Activity activity, int requestCode, String... permissions) {
    return PermissionUtil.checkAndRequestPermissions(activity, requestCode, permissions);
  }

  public static void logPermissionsResult(
      String tag, int requestCode, String[] permissions, int[] grantResults) {
    PermissionUtil.logPermissionResults(tag, requestCode, permissions, grantResults);
  }
}
