/*
 * Reloads the theme index after a package download succeeds and passes the parsed data to every
 * registered observer, but only while that package is still the manager's current one.
 */
package unnamed;

import java.util.ArrayList;

final class ListenerNotifier
  implements Runnable
{
  public final ThemeManager owner;
  public final DownloadablePackage packageInfo;
  
  ListenerNotifier(ThemeManager paramThemeManager, DownloadablePackage paramDownloadablePackage)
  {
    this.owner = paramThemeManager;
    this.packageInfo = paramDownloadablePackage;
  }
  
  @Override
  public final void run()
  {
    ThemeManager localThemeManager = this.owner;
    DownloadablePackage localDownloadablePackage = this.packageInfo;
    if (ThemeManager.isSamePackage(localDownloadablePackage, localThemeManager.currentPackage))
    {
      ThemeData localThemeData = localThemeManager.loadThemeData(localDownloadablePackage);
      if (localThemeData != null) {
        // Iterating over a copy lets an observer add or remove observers during its callback
        // without disturbing the loop.
        for (ThemeObserver localThemeObserver : new ArrayList<>(localThemeManager.listeners)) {
          localThemeObserver.onThemeLoaded(localThemeData);
        }
      }
    }
  }
}
