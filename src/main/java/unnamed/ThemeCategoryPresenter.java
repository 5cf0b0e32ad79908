/*
 * Drives a theme category grid: refresh binds the adapter to the RecyclerView with a fixed column
 * count and marks the theme stored as current. A tap logs the position and opens a details dialog
 * through the navigator. A remote theme that still needs downloading is first badged DOWNLOADING
 * and fetched by the ThemeDownloader, whose result resets the badge and, on success, opens
 * details. Applying or removing a theme from the details dialog refreshes the grid; recyclerView
 * and itemAdapter are set from outside, and refresh waits for both.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.keyboard.KeyboardPreviewRenderer;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.listing.IPageNavigator;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeDetailsFragmentPeer;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingFragment;
import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingItemAdapter;

import java.io.File;

/**
 * The page of one theme category: all its themes in a grid, the applied one marked. A tap opens
 * the theme's details, once a downloadable theme is downloaded.
 */
public final class ThemeCategoryPresenter
    implements View.OnLayoutChangeListener, ThemeListingItemAdapter.Listener,
        ThemeDetailsFragmentPeer.Listener, ThemeDownloader.Listener {
  /** Draws a theme's preview, as the details page does. */
  public interface PreviewRequester {
    KeyboardPreviewRenderer.KeyboardPreviewRequestCanceler requestPreview(Context context,
        KeyboardThemeSpec spec, boolean keyBorder,
        KeyboardPreviewRenderer.KeyboardPreviewReceiver receiver);
  }

  public final Context context;
  public final ThemeCategoryModel model;
  public final IPageNavigator navigator;
  public final IMetrics metrics;
  public final PreviewRequester previewRequester;
  public final Bundle arguments;
  /** The number of columns of the grid. */
  public final int itemSource = 2;
  public RecyclerView recyclerView;
  public ThemeListingItemAdapter itemAdapter;
  public File newThemeFile;
  /**
   * Once true, download results and created-theme previews are ignored; it is set from outside
   * this class.
   */
  public boolean destroyed;
  private final ThemeDownloader downloader;

  public ThemeCategoryPresenter(Context context, ThemeCategoryModel model, IPageNavigator navigator,
      IMetrics metrics, PreviewRequester previewRequester, Bundle arguments) {
    this.context = context;
    this.model = model;
    this.navigator = navigator;
    this.metrics = metrics;
    this.previewRequester = previewRequester;
    this.arguments = arguments;
    // The downloader reports back through onThemeDownloaded, since this presenter is its listener.
    this.downloader = new ThemeDownloader(context, this);
  }

  /** Shows the items in the grid and marks the applied theme. */
  public void refresh() {
    // Called from theme callbacks too, so it must tolerate a page whose views aren't bound yet.
    if (recyclerView == null || itemAdapter == null) {
      return;
    }
    recyclerView.spanCount = itemSource;
    recyclerView.setAdapter(itemAdapter);
    // A negative index means the stored theme isn't in this category, so any earlier selection is
    // cleared instead of left on a stale item.
    int index = itemAdapter.findItemIndex(KeyboardThemeSpec.load(context));
    if (index >= 0) {
      itemAdapter.selectItem(index);
    } else {
      itemAdapter.clearSelection();
    }
    // Rechecked on each refresh so badges follow themes downloaded since the last one.
    itemAdapter.updateDownloadableBadges(context);
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft,
      int oldTop, int oldRight, int oldBottom) {}

  /**
   * Grid taps pass 0 as the category type; ThemeCreatedCallback passes 1.
   */
  public void showDetails(String title, KeyboardThemeSpec spec, int categoryType) {
    navigator.showDialog(ThemeListingFragment.detailsDialog(title, spec, categoryType));
  }

  @Override
  public void onItemClicked(ThemeListingItemAdapter adapter, int position,
      ThemeListingItemAdapter.LocalThemeItem item) {
    metrics.logMetrics(MetricsType.THEME_CATEGORY_PREVIEW_THEME, position);
    showDetails(item.title, item.spec, 0);
  }

  @Override
  public void onItemClicked(ThemeListingItemAdapter adapter, int position,
      ThemeListingItemAdapter.RemoteThemeItem item) {
    metrics.logMetrics(MetricsType.THEME_CATEGORY_PREVIEW_THEME, position);
    // A remote theme that isn't downloadable opens at once with a spec built from the item;
    // otherwise the DOWNLOADING check turns repeat taps during a download into no-ops, so each
    // item starts one download at a time.
    if (!item.isDownloadable(context)) {
      showDetails(item.title, ThemeListingFragment.specOf(context, item), 0);
    } else if (adapter.getBadge(position) != ThemeListingItemAdapter.ItemViewBadge.DOWNLOADING) {
      adapter.setBadge(position, ThemeListingItemAdapter.ItemViewBadge.DOWNLOADING);
      // The URL comes from the package URL bundle in the page arguments, keyed by theme id, and
      // the file goes to the download path for that id.
      downloader.download(item.themeId,
          arguments.getBundle(ThemeListingFragment.ARGUMENT_KEY_PACKAGE_URLS).getString(item.themeId),
          new File(DialogUtils.getDownloadPath(context, item.themeId)));
    }
  }

  @Override
  public void onItemClicked(ThemeListingItemAdapter adapter, int position,
      ThemeListingItemAdapter.NewThemeItem item) {
    // No theme builder is part of the project.
  }

  @Override
  public void onThemeDownloaded(String themeId, boolean success) {
    // A result arriving after the page is destroyed or before the adapter is set changes nothing.
    if (destroyed || itemAdapter == null) {
      return;
    }
    // The result carries only a theme id, so every item is scanned; a match gets NONE on success,
    // or DOWNLOADABLE on failure so a later tap retries, and success opens its details.
    for (int i = 0; i < itemAdapter.getTotalItemCount(); i++) {
      ThemeListingItemAdapter.Item item = itemAdapter.getItem(i);
      if (item instanceof ThemeListingItemAdapter.RemoteThemeItem
          && ((ThemeListingItemAdapter.RemoteThemeItem) item).themeId.equals(themeId)) {
        itemAdapter.setBadge(i, success ? ThemeListingItemAdapter.ItemViewBadge.NONE
            : ThemeListingItemAdapter.ItemViewBadge.DOWNLOADABLE);
        if (success) {
          ThemeListingItemAdapter.RemoteThemeItem remoteItem =
              (ThemeListingItemAdapter.RemoteThemeItem) item;
          showDetails(remoteItem.title, ThemeListingFragment.specOf(context, remoteItem), 0);
        }
      }
    }
  }

  @Override
  public void onDismiss() {}

  @Override
  public void onThemeApplied(String title, KeyboardThemeSpec spec) {
    metrics.logMetrics(MetricsType.THEME_CATEGORY_SELECT_THEME, spec.toString());
    // Refreshing moves the selection mark to the theme just applied.
    refresh();
  }

  @Override
  public void onThemeRemoved(KeyboardThemeSpec spec) {
    refresh();
  }

  @Override
  public void onThemeFileDeleted(String filename) {}

  @Override
  public void onThemeEdited(String title, String filename) {}
}
