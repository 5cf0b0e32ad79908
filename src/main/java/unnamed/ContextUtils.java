package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.UserManager;

/** Context helpers. */
public final class ContextUtils {
  private ContextUtils() {}

  /** Whether the user's storage is still locked (direct boot), so no user data can be read. */
  public static boolean isLocked(Context context) {
    if (Build.VERSION.SDK_INT < 24) {
      return false;
    }
    UserManager userManager = context.getSystemService(UserManager.class);
    return userManager != null && !userManager.isUserUnlocked();
  }
}
