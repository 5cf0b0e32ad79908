package unnamed;

import android.support.v7.widget.RecyclerView;

import com.google.android.apps.inputmethod.libs.search.keyboard.GifKeyboard;

/**
 * Pages through the results: when the grid is scrolled to its end and no request is pending, the
 * next page of the same category or query is asked for.
 */
public final class GifScrollListener extends RecyclerView.k {
  public final GifKeyboard keyboard;

  public GifScrollListener(GifKeyboard keyboard) {
    this.keyboard = keyboard;
  }

  @Override
  public void onScrolled(RecyclerView view, int dx, int dy) {
    if (dy <= 0 || keyboard.pendingRequest || view.canScrollVertically(1)) {
      return;
    }
    ((GifSearchFetcher) keyboard.searchExecutor.fetcher).more = true;
    if (keyboard.selectedCategoryView != null) {
      keyboard.searchCategory(keyboard.selectedCategoryView, false);
    } else {
      keyboard.search(keyboard.getQuery(), false);
    }
  }
}
