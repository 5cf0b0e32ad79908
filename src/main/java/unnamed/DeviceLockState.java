package unnamed;

import android.content.Context;
import android.os.UserManager;

/**
 * Whether credential-protected storage can be used (the user has unlocked since boot).
 */
public enum DeviceLockState {
  INSTANCE;

  public boolean isUnlocked(Context context) {
    UserManager userManager = context.getSystemService(UserManager.class);
    return userManager == null || userManager.isUserUnlocked();
  }
}
