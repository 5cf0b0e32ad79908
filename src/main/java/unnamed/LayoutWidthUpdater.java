/*
 * Applies a width measured during a layout pass to a ThemeListAdapter after that pass, and
 * refreshes the cards when the width has changed.
 */
package unnamed;

final class LayoutWidthUpdater
  implements Runnable
{
  public final ThemeListAdapter owner;
  public final int right;
  public final int left;
  
  LayoutWidthUpdater(ThemeListAdapter paramThemeListAdapter, int rightEdge, int leftEdge)
  {
    this.owner = paramThemeListAdapter;
    this.right = rightEdge;
    this.left = leftEdge;
  }
  
  @Override
  public final void run()
  {
    ThemeListAdapter localThemeListAdapter = this.owner;
    // For example, left 0 and right 1080 give a width of 1080.
    int newWidth = this.right - this.left;
    // Refresh the cards only when the width actually changed.
    if (newWidth != localThemeListAdapter.viewWidth)
    {
      localThemeListAdapter.viewWidth = newWidth;
      localThemeListAdapter.changeNotifier.notifyChanged();
    }
  }
}
