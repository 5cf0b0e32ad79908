/*
 * Reports each onScrolled call's vertical distance to the presenter's metrics.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;

/** Logs a scroll through a theme category's grid. */
public final class ThemeCategoryRecyclerListener extends RecyclerView.k {
  public final ThemeCategoryPresenter presenter;

  public ThemeCategoryRecyclerListener(ThemeCategoryPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    // One event is logged per call with dy as given, so a single long scroll logs many events.
    presenter.metrics.logMetrics(MetricsType.THEME_CATEGORY_SWIPE, dy);
  }
}
