/*
 * Deferred unlock handler: it clears the manager's pending task, applies the new unlock state, and
 * then signals the same readiness the constructor signals when already unlocked.
 */
package unnamed;

final class UserUnlockedTask extends RunOnceReadinessListener {
   public final InputMethodEntryManager manager;

   @Override
   public final void run() {
      this.manager.unlockTask = null;
      this.manager.onUnlockStateChanged();
      ComponentReadiness.requireComponents("InputMethodEntryManager_UserUnlocked");
   }

   UserUnlockedTask(InputMethodEntryManager manager, Object... conditions) {
      super(conditions);
      this.manager = manager;
   }
}
