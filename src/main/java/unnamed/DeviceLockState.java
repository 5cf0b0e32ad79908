package unnamed;

import android.content.Context;

/**
 * Whether credential-protected storage can be used (the user has unlocked since boot).
 */
public enum DeviceLockState {
  INSTANCE;

  public boolean isUnlocked(Context context) {
    return !ContextUtils.isLocked(context);
  }
}
