/*
 * Receives each parsed theme index that a ThemeObservable loads.
 */
package unnamed;

public abstract interface ThemeObserver
{
  public abstract void onThemeLoaded(ThemeData paramThemeData);
}
