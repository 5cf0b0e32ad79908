package unnamed;

import android.app.Application;
import android.app.backup.BackupManager;

/**
 * Schedules the settings for backup. Nothing can be scheduled before the user unlocks, since the
 * settings live in credential-protected storage; after unlock one backup pass is requested so a
 * fresh install or a restored device gets its current settings saved.
 */
public final class PreferenceBackupHelper {
  public final Application app;

  public PreferenceBackupHelper(Application app) {
    this.app = app;
  }

  public final void initialize() {
    Logger.debug("PreferenceBackupHelper", "Backup waits for user unlock");
  }

  public final void initializeAfterUnlock() {
    new BackupManager(app).dataChanged();
  }
}
