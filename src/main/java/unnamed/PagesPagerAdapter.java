/*
 * Pager adapter that inflates each page from the activity's layout list, appends it to the
 * container and returns the view as its key. When the primary page changes it moves the indicator
 * and hides next and cancel on the last page, where the page's own close button takes over. It
 * also hands playback from the previous page to the new one.
 */
package unnamed;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.keyboard.widget.BidiViewPager;

/**
 * Pager adapter implementation for FramesFirstRunActivity.
 */
public final class PagesPagerAdapter extends BidiViewPager.Adapter {
  protected PagesPagerAdapter(FramesFirstRunActivity activity) {
    super();
    this.activity = activity;
  }

  @Override
  public final int getCount() {
    return activity.pageLayouts.length;
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    int index = toLogicalPosition(position);
    final int pageLayoutId = activity.pageLayouts[index];
    // A 0 layout id gives no page and a null key.
    if (pageLayoutId == 0) {
      return null;
    }
    View pageView = View.inflate(activity, pageLayoutId, null);
    container.addView(pageView);

    View closeButton = pageView.findViewById(R.id.close_button);
    if (closeButton != null) {
      // The close button shows only on the last page, for example index 2 of 3; on other pages it
      // is INVISIBLE but still wired.
      closeButton.setVisibility((index == activity.pageLayouts.length - 1) ? View.VISIBLE : View.INVISIBLE);
      closeButton.setOnClickListener(activity.finishListener);
    }
    View textContentView = pageView.findViewById(R.id.content);
    // Lets long content text scroll inside the page.
    if (textContentView instanceof TextView) {
      ((TextView) textContentView).setMovementMethod(new ScrollingMovementMethod());
    }
    return pageView;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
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
    if (position == activity.pageLayouts.length - 1) {
      shouldHideButtons = true;
    }
    if (shouldHideButtons) {
      activity.nextButton.setVisibility(View.INVISIBLE);
    } else {
      activity.nextButton.setVisibility(View.VISIBLE);
    }
    if (shouldHideButtons) {
      activity.cancelButton.setVisibility(View.INVISIBLE);
    } else {
      activity.cancelButton.setVisibility(View.VISIBLE);
    }

    // The old page is paused and the new one played only when the object changes, so repeat calls
    // for the same page do not restart it. currentPage is then updated for the activity's pause
    // and resume.
    if (activity.currentPage instanceof Playable) {
      if (activity.currentPage != object) {
        ((Playable) activity.currentPage).pause();
      }
    }
    if (object instanceof Playable) {
      if (activity.currentPage != object) {
        ((Playable) object).play();
      }
    }
    activity.currentPage = object;
  }

  public final FramesFirstRunActivity activity;
}
