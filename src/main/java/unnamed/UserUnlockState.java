package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Whether the user has unlocked the device since boot (credential-protected storage readable).
 * A check marks {@link #readinessKey} and "Preferences_UserUnlocked" ready at once when unlocked,
 * or else when the USER_UNLOCKED broadcast arrives.
 */
public final class UserUnlockState {
  public static final Object readinessKey = "UserUnlockState_UserUnlocked";
  public static final String PREFERENCES_UNLOCKED = "Preferences_UserUnlocked";
  public static final UserUnlockState instance = new UserUnlockState();

  static {
    ComponentReadiness.registerComponents(readinessKey, PREFERENCES_UNLOCKED);
  }

  /** Set while a receiver waits for the unlock broadcast. */
  public boolean waiting;

  private UserUnlockState() {}

  public final synchronized boolean isUserUnlocked(Context context) {
    boolean unlocked = !ContextUtils.isLocked(context);
    if (unlocked) {
      markUnlocked();
    } else if (!waiting) {
      waiting = true;
      context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, Intent intent) {
          receiverContext.getApplicationContext().unregisterReceiver(this);
          waiting = false;
          markUnlocked();
        }
      }, new IntentFilter(Intent.ACTION_USER_UNLOCKED));
    }
    return unlocked;
  }

  static void markUnlocked() {
    ComponentReadiness.requireComponents(readinessKey, PREFERENCES_UNLOCKED);
  }
}
