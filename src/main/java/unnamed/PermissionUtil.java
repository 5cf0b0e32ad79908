/*
 * Checks runtime permissions against the context's grants and asks the activity for the ones still
 * missing. checkAndRequestPermissions chains the two steps: collectDeniedPermissions gathers the
 * permissions not granted, each once, and requestPermissions asks for them together under one
 * request code. The answer comes later through the activity's permission callback, where
 * logPermissionResults can record it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Checks and requests runtime permissions. */
public final class PermissionUtil {
  private PermissionUtil() {}

  /**
   * Stops at the first permission not granted; an empty array gives true.
   */
  public static boolean hasPermissions(Context context, String[] permissions) {
    for (String permission : permissions) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      }
    }
    return true;
  }

  /** Adds the permissions not granted (each once) to denied; whether any was not granted. */
  public static boolean collectDeniedPermissions(
      Context context, String[] permissions, List<String> denied) {
    boolean any = false;
    for (String permission : permissions) {
      if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
        // any turns true even when the permission was already in denied; with ["A","B"], only B
        // granted and denied already ["A"], the call returns true and denied stays ["A"].
        any = true;
        if (!denied.contains(permission)) {
          denied.add(permission);
        }
      }
    }
    return any;
  }

  public static void requestPermissions(Activity activity, int requestCode, List<String> permissions) {
    activity.requestPermissions(permissions.toArray(new String[0]), requestCode);
  }

  /** Requests those not granted; whether all were granted already. */
  public static boolean checkAndRequestPermissions(
      Activity activity, int requestCode, String... permissions) {
    ArrayList<String> denied = new ArrayList<>();
    // False means nothing is missing, so no request is made.
    if (!collectDeniedPermissions(activity, permissions, denied)) {
      return true;
    }
    requestPermissions(activity, requestCode, denied);
    return false;
  }

  public static void logPermissionResults(
      String tag, int requestCode, String[] permissions, int[] grantResults) {
    Logger.log(tag, "Permission results " + requestCode + ": " + Arrays.toString(permissions)
        + " " + Arrays.toString(grantResults));
  }
}
