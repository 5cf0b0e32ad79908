/*
 * Checks the application's start-up work as it stands once Robolectric has created the app: stored
 * defaults, readiness flags and the screen state receiver. It checks that a repeated unlock report
 * does not redo the unlock work, judged by the backup manager instance staying the same. It also
 * checks that, after an unlock under per-user encryption, two preference writes notify the backup
 * manager twice, disable the launcher component and copy the second value into the protected
 * preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.google.android.apps.inputmethod.libs.framework.core.LauncherIconVisibilityInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The application's start, its unlock work and its reactions to preference changes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppBase.class)
public class AppStartTest {

  @Test
  public void processStartAppliesDefaultsAndMarksCreated() {
    // The config names AppBase as the application, so the cast holds and its creation work has
    // already run.
    AppBase app = (AppBase) RuntimeEnvironment.getApplication();
    PreferenceStore store = PreferenceStore.getInstance(app);
    // A default from the framework defaults array, and the launcher override flag written once.
    assertTrue(store.contains(2131821433));
    assertTrue(store.contains(2131821425));
    assertTrue(ComponentReadiness.areComponentsReady("App_Created"));
    assertNotNull(app.screenStateReceiver);
  }

  @Test
  public void unlockWorkRunsOnceHoweverOftenUnlockIsReported() {
    AppBase app = (AppBase) RuntimeEnvironment.getApplication();
    assertNull(app.userUnlockTask);
    assertTrue(ComponentReadiness.areComponentsReady("App_UserUnlocked"));
    android.app.backup.BackupManager backupManager = app.backupManager;
    assertNotNull(backupManager);

    // Clearing the unlock readiness key and reporting unlock again gives the unlock work a second
    // chance to run. The same backupManager instance afterwards shows that it did not run again.
    ComponentReadiness.unrequireComponents(UserUnlockState.readinessKey);
    UserUnlockState.instance.isUserUnlocked(app);

    assertSame(backupManager, app.backupManager);
  }

  @Test
  public void preferenceChangesReachBackupLauncherAndProtectedCopy() {
    AppBase app = (AppBase) RuntimeEnvironment.getApplication();
    // The encryption status is set before onUserUnlocked is called, so the unlock work runs under
    // per-user encryption.
    shadowOf(app.getSystemService(DevicePolicyManager.class))
        .setStorageEncryptionStatus(DevicePolicyManager.ENCRYPTION_STATUS_ACTIVE_PER_USER);
    app.onUserUnlocked();
    PreferenceStore store = PreferenceStore.getInstance(app);
    // The baseline is taken after the unlock, so only the two writes below are counted.
    int changes = shadowOf(app.backupManager).getDataChangedCount();

    store.putBoolean(2131821508, false);
    store.putBoolean(2131821436, true);

    // One data-changed notification per preference write.
    assertEquals(changes + 2, shadowOf(app.backupManager).getDataChangedCount());
    assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
        app.getPackageManager().getComponentEnabledSetting(new ComponentName(app,
            LauncherIconVisibilityInitializer.LAUNCHER_COMPONENT)));
    assertEquals(true, app.protectedPreferenceCopier.getProtectedPreferences().getAll()
        .get(app.getString(2131821436)));
  }
}
