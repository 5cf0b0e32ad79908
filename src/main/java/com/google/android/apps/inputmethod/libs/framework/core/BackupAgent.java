package com.google.android.apps.inputmethod.libs.framework.core;

import android.app.backup.BackupAgentHelper;
import android.app.backup.BackupDataInput;
import android.app.backup.SharedPreferencesBackupHelper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Backs up the default preferences. After a restore, the registered listeners (the running
 * services) are told, so they rebuild their views from the restored settings.
 */
public class BackupAgent extends BackupAgentHelper {
  /** Told when backed-up data has been restored. */
  public interface Listener {
    void onBackupDataRestored();
  }

  /** The listeners, used as a set under its own lock. */
  public static final Map<Listener, Object> listeners = new WeakHashMap<>();

  @Override
  public void onCreate() {
    addHelper("prefs",
        new SharedPreferencesBackupHelper(this, getPackageName() + "_preferences"));
  }

  @Override
  public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
      throws IOException {
    super.onRestore(data, appVersionCode, newState);
    ArrayList<Listener> toNotify;
    synchronized (listeners) {
      toNotify = new ArrayList<>(listeners.keySet());
    }
    for (Listener listener : toNotify) {
      listener.onBackupDataRestored();
    }
  }
}
