/*
 * Moves past the given setup page and finishes the activity after the last one; for a page not
 * found, -1+1 gives page 0.
 */
package unnamed;

final class NextPageRunnable implements Runnable {
  public final SetupPageView page;

  NextPageRunnable(SetupPageView page) {
    this.page = page;
  }

  @Override
  public final void run() {
    FirstRunActivity activity = (FirstRunActivity) page.getContext();
    int nextPageIndex = activity.indexOfPage(page.layoutResId) + 1;
    if (nextPageIndex == activity.pageLayouts.length) {
      activity.finish();
    } else {
      activity.goToPage(nextPageIndex);
    }
  }
}
