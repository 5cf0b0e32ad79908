/*
 * Advances the pager by one page and does nothing on the last, so it never wraps: with 3 pages,
 * index 1 shows 2 and index 2 stays.
 */
package unnamed;

import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;

final class PagerNextClickListener implements View.OnClickListener {
  public final FramesFirstRunActivity activity;

  PagerNextClickListener(FramesFirstRunActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    int currentIndex = activity.viewPager.getCurrentItem();
    if (currentIndex != activity.pageLayouts.length - 1) {
        BidiViewPager pager = activity.viewPager;
        pager.showPage(currentIndex + 1);
    }
  }
}
