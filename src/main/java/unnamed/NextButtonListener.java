/*
 * Advances the first-run pager one page, clamped at the last: with 4 pages, a click on index 3
 * shows index 3 again.
 */
package unnamed;

import android.view.View;

final class NextButtonListener implements View.OnClickListener {
  public final FirstRunActivity activity;

  NextButtonListener(FirstRunActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int currentIndex = activity.viewPager.getCurrentItem();
    int nextIndex = activity.pageLayouts.length - 1;
    if (currentIndex != activity.pageLayouts.length - 1) {
      nextIndex = currentIndex + 1;
    }
    activity.viewPager.showPage(nextIndex);
  }
}
