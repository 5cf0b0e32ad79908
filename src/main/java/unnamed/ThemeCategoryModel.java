package unnamed;

import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;

/** What a theme category page works with: the background queue and the metrics. */
public final class ThemeCategoryModel {
  public final SearchCallParams callParams;
  public final IMetrics metrics;

  public ThemeCategoryModel(SearchCallParams callParams, IMetrics metrics) {
    this.callParams = callParams;
    this.metrics = metrics;
  }
}
