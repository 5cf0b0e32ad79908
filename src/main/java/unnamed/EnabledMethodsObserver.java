/*
 * Relays changes to the enabled input methods setting to the manager on the main looper, clearing
 * InputMethodHelper's cache before the refresh so that the refresh reads fresh data.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

final class EnabledMethodsObserver extends ContentObserver {
   public final InputMethodEntryManager manager;

   @Override
   public final void onChange(boolean selfChange) {
      InputMethodHelper.invalidateCache();
      this.manager.refreshEnabledEntries();
   }

   public EnabledMethodsObserver(InputMethodEntryManager manager) {
      super(new Handler(Looper.getMainLooper()));
      this.manager = manager;
   }
}
