/*
 * Moves a ThemeManager's registration in its package storage from an old theme index package to a
 * new one. Each step checks the storage first, so running it again for the same pair changes
 * nothing further.
 */
package unnamed;

final class ThemeIndexUpdater
  implements Runnable
{
  public final ThemeManager owner;
  public final DownloadablePackage oldPackage;
  public final DownloadablePackage newPackage;
  
  ThemeIndexUpdater(ThemeManager paramThemeManager, DownloadablePackage previousPackage, DownloadablePackage nextPackage)
  {
    this.owner = paramThemeManager;
    this.oldPackage = previousPackage;
    this.newPackage = nextPackage;
  }
  
  @Override
  public final void run()
  {
    ThemeManager localThemeManager = this.owner;
    DownloadablePackage previousPackage = this.oldPackage;
    DownloadablePackage nextPackage = this.newPackage;
    // The old package is null on the first addObserver call, when nothing has been registered yet.
    if ((previousPackage != null) && (localThemeManager.downloadStorage.isRegistered(localThemeManager, previousPackage))) {
      localThemeManager.downloadStorage.unregister(localThemeManager, previousPackage);
    }
    if (localThemeManager.downloadStorage.findPackage(nextPackage.packageId) == null) {
      localThemeManager.downloadStorage.addPackage(nextPackage);
    }
    if (!localThemeManager.downloadStorage.isRegistered(localThemeManager, nextPackage)) {
      localThemeManager.downloadStorage.register(localThemeManager, nextPackage);
    }
  }
}
