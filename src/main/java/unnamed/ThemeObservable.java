/*
 * Lets observers register for and unregister from theme index updates.
 */
package unnamed;

public interface ThemeObservable
{
  void addObserver(ThemeObserver paramThemeObserver);
  
  void removeObserver(ThemeObserver paramThemeObserver);
}
