/*
 * Pager adapter that inflates one view for each entry in the activity's page layout list. When the
 * primary page changes it updates the indicator and swaps button visibility: back and next show on
 * every page but the last, where only cancel shows. Each position goes through toLogicalPosition
 * before indexing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;

/**
 * Pager adapter implementation for FirstRunActivity.
 */
public final class FirstRunPagerAdapter extends BidiViewPager.Adapter {
  protected FirstRunPagerAdapter(FirstRunActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return activity.pageLayouts.length;
  }

  @Override
  public final Object instantiateItem(ViewGroup collection, int position) {
    position = toLogicalPosition(position);
    int pageLayoutId = activity.pageLayouts[position];
    // A layout id of 0 gives no view and returns null.
    if (pageLayoutId == 0) {
      return null;
    }
    View pageView = View.inflate(activity, pageLayoutId, null);
    // The inflated view is itself the page key, which is why isViewFromObject compares identity.
    collection.addView(pageView, 0);
    return pageView;
  }

  @Override
  public final void destroyItem(ViewGroup collection, int position, Object view) {
    collection.removeView((View) view);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  @Override
  public final void setPrimaryItem(int position, Object object) {
    position = toLogicalPosition(position);
    boolean shouldHideButtons = false;
    if (activity.pageIndicator != null) {
      if (activity.pageLayouts.length > 1) {
        activity.pageIndicator.setCurrentPage(position);
      }
    }
    // With 3 pages, position 2 hides back and next, which keep their space as INVISIBLE, and shows
    // cancel.
    if (position == activity.pageLayouts.length - 1) {
      shouldHideButtons = true;
    }
    if (activity.backButton != null) {
      activity.backButton.setVisibility(shouldHideButtons ? View.INVISIBLE : View.VISIBLE);
    }
    if (activity.nextButton != null) {
      activity.nextButton.setVisibility(shouldHideButtons ? View.INVISIBLE : View.VISIBLE);
    }
    if (activity.cancelButton != null) {
      activity.cancelButton.setVisibility(shouldHideButtons ? View.VISIBLE : View.INVISIBLE);
    }
  }

  public final FirstRunActivity activity;
}
