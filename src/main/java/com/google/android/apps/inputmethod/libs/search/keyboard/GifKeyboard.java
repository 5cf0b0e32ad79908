/*
 * Drives a GIF keyboard whose header holds a query view and a clear button, and whose body holds a
 * category bar, a GIF grid, and loading, hint and error views. Picking a category or running a
 * text search goes through searchGifs. It chooses between a recent-GIFs executor and a search
 * executor, cancels the other one, and starts a server task. Results and errors from both
 * executors arrive in ResultDelegate, which appends images to the grid adapter or inflates an
 * error view. initialize runs first, then setUpKeyboardView for the header and body, then
 * onActivate, which fills the category bar and fires the first request. onDeactivate cancels the
 * search and tears down the grid.
 */
package com.google.android.apps.inputmethod.libs.search.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.FeatureKeyBadger;
import com.google.android.apps.inputmethod.libs.framework.core.IInputMethodEntry;
import com.google.android.apps.inputmethod.libs.framework.core.IKeyboardDelegate;
import com.google.android.apps.inputmethod.libs.framework.core.IMetrics;
import com.google.android.apps.inputmethod.libs.framework.core.KeyboardType;
import com.google.android.apps.inputmethod.libs.framework.core.LanguageTag;
import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.ImeDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardDef;
import com.google.android.apps.inputmethod.libs.framework.core.metadata.KeyboardViewDef;
import com.google.android.apps.inputmethod.libs.framework.keyboard.SoftKeyboardView;
import com.google.android.apps.inputmethod.libs.search.gif.GifImage;
import com.google.android.apps.inputmethod.libs.search.utils.AsyncServerCallExecutor;
import com.google.android.apps.inputmethod.libs.search.utils.SearchRequestData;
import com.google.android.apps.inputmethod.libs.search.widget.AnimatedImageHolderView;
import com.google.android.apps.inputmethod.libs.search.widget.CardViewerHeaderQueryView;
import com.google.android.apps.inputmethod.libs.search.widget.CategoryHolderView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CategoryClickListener;
import unnamed.DialogUtils;
import unnamed.ServerCallTask;
import unnamed.GifBadgeCallback;
import unnamed.GifImageListener;
import unnamed.GifImpressionTracker;
import unnamed.GifScrollListener;
import unnamed.GifSearchFetcher;
import unnamed.ImageLoaderManager;
import unnamed.Logger;
import unnamed.RecentGifsFetcher;
import unnamed.RecentItemsStore;
import unnamed.ResourceUtils;
import unnamed.RetryClickListener;
import unnamed.SearchCallParams;
import unnamed.TrackedImage;

/**
 * This class deals with the callbacks of clicking on body view
 * and header view and the text search functionality within the
 * appropriate Views for it.
 */
public class GifKeyboard extends AbstractSearchResultKeyboard {

  private static final String TAG = "GifKeyboard";

  /**
   * Values for setContentState, which treats any other value like CONTENT_STATE_DEFAULT.
   */
  static final int CONTENT_STATE_DEFAULT = 0;
  static final int CONTENT_STATE_IN_PROGRESS = 1;
  static final int CONTENT_STATE_ERROR = 2;

  /**
   * searchExecutor is created once in initialize, while recentExecutor is rebuilt on every
   * onActivate; both report to the same resultDelegate.
   */
  public AsyncServerCallExecutor<GifImage> searchExecutor;
  public AsyncServerCallExecutor<GifImage> recentExecutor;
  public CardViewerHeaderQueryView headerQueryView;
  public FeatureKeyBadger keyBadger;
  public View clearQueryView;

  public CategoryHolderView categoryView;
  public View loadingIndicator;
  public View progressView;
  public View hintView;
  public ViewGroup errorContainer;
  public AnimatedImageHolderView gifGridView;

  public String defaultCategory;
  public String defaultTitle;
  public View selectedCategoryView;
  public String selectedCategory;
  /**
   * Set to true when searchGifs starts a request, and cleared by resetLoading on result, error,
   * activation and deactivation.
   */
  public boolean pendingRequest;
  public Locale locale;

  public View.OnClickListener retryClickListener;
  public RecyclerView.k scrollListener;

  public String queryFormat;
  public IMetrics metrics;
  public RecentItemsStore recentGifsStore;

  /**
   * Both executors report here. Each callback first clears the loading state and then does nothing
   * more if the grid is not attached to a window.
   */
  final class ResultDelegate implements AsyncServerCallExecutor.Delegate<GifImage> {

    @Override
    public void onResult(List<GifImage> results) {
      resetLoading();
      if (gifGridView.isAttachedToWindow()) {
        setContentState(CONTENT_STATE_DEFAULT);
        AnimatedImageHolderView.ImageAdapter adapter =
            (AnimatedImageHolderView.ImageAdapter) gifGridView.a_6;
        if (adapter != null) {
          // New results are appended after the images already shown. With 20 images present and 10
          // results, the adapter is passed 20 and 10.
          int startIndex = adapter.images.size();
          adapter.images.addAll(results);
          adapter.a(startIndex, results.size());
        }
      }
    }

    @Override
    public void onError(AsyncServerCallExecutor.ErrorState errorState) {
      resetLoading();
      if (gifGridView.isAttachedToWindow()) {
        Logger.warn(TAG, "Something unexpected happened while "
                + "downloading GifImages, error code: %s",
            errorState);
        AnimatedImageHolderView.ImageAdapter adapter =
            (AnimatedImageHolderView.ImageAdapter) gifGridView.a_6;
        // An error replaces the grid only when the adapter's a_6() is not positive. Otherwise the
        // warning is logged and the shown images stay.
        boolean scrollable = (adapter != null) && (adapter.a_6() > 0);
        if (!scrollable) {
          // Earlier error views and grid images are cleared before a new error layout is added.
          errorContainer.removeAllViews();
          gifGridView.clearImages();
          LayoutInflater inflater = (LayoutInflater) context.getSystemService(
              Context.LAYOUT_INFLATER_SERVICE);
          switch(errorState) {
            case CONNECTION_FAILURE:
              // A connection failure shows the no-network layout and wires its try-again button to
              // retryClickListener.
              inflater.inflate(R.layout.search_no_network,
                  errorContainer,
                  true);
              errorContainer.findViewById(R.id.try_again_button).setOnClickListener(
                  retryClickListener);
              break;
            case SERVER_ERROR:
              // No error message while the default category is selected.
              if (selectedCategoryView != null
                  && defaultCategory.equals(
                      categoryView.getCategoryKey(selectedCategoryView))) {
                // Returns before setContentState, so the error container has been emptied but its
                // visibility is left as it was.
                return;
              }
              DialogUtils.showErrorMessage(inflater, errorContainer,
                  context.getString(R.string.error_server_error));
              break;
            default:
              Logger.error(TAG, "ErrorState enum switch statement fell "
                      + "to default case for %s, this should never happen.",
                  errorState);
              // Unknown error states leave the content state unchanged.
              return;
          }
          setContentState(CONTENT_STATE_ERROR);
        }
      }
    }
  }

  public final ResultDelegate resultDelegate = new ResultDelegate();

  @Override
  public void initialize(Context context, IKeyboardDelegate keyboardDelegate, KeyboardDef keyboardDef, ImeDef imeDef, KeyboardType keyboardType) {
    super.initialize(context, keyboardDelegate, keyboardDef, imeDef, keyboardType);
    // Text and category searches use GifSearchFetcher through this executor.
    searchExecutor = new AsyncServerCallExecutor<>(
        resultDelegate,
        new GifSearchFetcher(this.context),
        SearchCallParams.getInstance(context)
    );
    // queryFormat takes one argument, either a category key or the query text, in getTitle.
    queryFormat = this.context.getResources().getString(R.string.gif_body_query_format);
    defaultTitle = this.context.getResources().getString(R.string.gif_body_default_title);

    metrics = keyboardDelegate.getMetrics();
    keyBadger = new FeatureKeyBadger(this.context);
    // The badge callback is tied to the body view and its badging view ids.
    keyBadger.register(
        new GifBadgeCallback(this), R.id.search_body_view,
        R.id.search_body_badging_view);
  }

  @Override
  protected final void setUpKeyboardView(SoftKeyboardView keyboardView, KeyboardViewDef viewDef) {

    super.setUpKeyboardView(keyboardView, viewDef);
    if (viewDef.type == KeyboardViewDef.Type.HEADER) {
      headerQueryView =
          (CardViewerHeaderQueryView) keyboardView.findViewById(
              R.id.header_query_view);
      // If the header layout lacks the query view, the view tree is dumped into the error log.
      // Detached placeholder views are then created so later code that uses headerQueryView and
      // clearQueryView still has objects. setQuery(null) keeps the placeholder clear view hidden.
      if (headerQueryView == null) {
        String viewDefName = context.getResources().getResourceName(viewDef.layoutId);
        StringBuilder viewDump = new StringBuilder();
        DialogUtils.dumpViewHierarchy(keyboardView, viewDump, 0);
        Logger.error(TAG, "Header query view is null. viewDef=%s\n\nview=%s",
                viewDefName,
                viewDump.toString());
        headerQueryView = new CardViewerHeaderQueryView(context);
        clearQueryView = new View(context);
        setQuery(null);
        return;
      }
      // Override placeholder text set
      headerQueryView.placeholderTextId =
          R.string.gif_placeholder_message;
      clearQueryView = keyboardView.findViewById(R.id.clear_search_button);
      // The clear button starts hidden, and setQuery shows it only for a non-empty query.
      clearQueryView.setVisibility(View.GONE);
    } else if (viewDef.type == KeyboardViewDef.Type.BODY) {
      keyBadger.onKeyboardViewCreated(keyboardView);
      // These body views must be found before onActivate, which uses categoryView and gifGridView
      // directly.
      progressView = keyboardView.findViewById(R.id.server_call_progress_view);
      hintView = keyboardView.findViewById(R.id.hint_view);
      errorContainer = (ViewGroup) keyboardView.findViewById(R.id.error_placeholder);
      gifGridView = (AnimatedImageHolderView) keyboardView.findViewById(R.id.gif_grid);
      loadingIndicator = keyboardView.findViewById(R.id.loading_indicator_progress_view);
      categoryView = (CategoryHolderView) keyboardView.findViewById(R.id.gif_category);
      retryClickListener = new RetryClickListener(this, context);
      scrollListener = new GifScrollListener(this);
      categoryView.setOnClickListener(new CategoryClickListener(this, context));
    }
  }

  @Override
  public void onActivate(EditorInfo editorInfo) {
    super.onActivate(editorInfo);

    Resources res = context.getResources();
    // A fresh recent-GIFs executor is built for each activation and shares resultDelegate with the
    // search executor.
    recentExecutor = new AsyncServerCallExecutor<GifImage>(
        resultDelegate,
        new RecentGifsFetcher(context),
        SearchCallParams.getInstance(context)
    );
    // Clearing the selection here makes the onCategorySelected call below count as the first
    // launch when the query is empty.
    resetLoading();
    pendingRequest = false;
    selectedCategoryView = null;

    recentGifsStore = RecentItemsStore.getInstance(context, "recent_gifs_shared");

    String[] categories = res.getStringArray(R.array.gif_categories);
    // The array alternates label and key, so index 1 is the first key, and it becomes the default
    // category. For example, [label0, key0, label1, key1] gives key0 as the default, and the
    // first-launch choice below needs at least these four entries.
    defaultCategory = categories[1];
    // Fills the category bar with one view per (label, key) pair.
    categoryView.categories = categories;
    categoryView.container.removeAllViews();
    categoryView.viewsByKey.clear();
    categoryView.indicesByView.clear();
    LayoutInflater inflater = LayoutInflater.from(categoryView.context);
    // Steps two entries at a time and stores the label's index for each view, so the key can later
    // be read at index + 1.
    for (int i = 0; i < categoryView.categories.length; i += 2) {
      String label = categoryView.categories[i];
      String key = categoryView.categories[i + 1];
      View itemView = inflater.inflate(categoryView.itemLayoutId, categoryView.container, false);
      if (categoryView.clickListener != null) {
        itemView.setOnClickListener(categoryView.clickListener);
      }
      categoryView.container.addView(itemView);
      TextView labelView = (TextView) itemView.findViewById(2131689501);
      // Before API 21, labels are upper-cased with the default locale.
      if (Build.VERSION.SDK_INT < 21) {
        label = label.toUpperCase(Locale.getDefault());
      }
      labelView.setText(label);
      labelView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
      categoryView.viewsByKey.put(key, itemView);
      categoryView.indicesByView.put(itemView, i);
    }
    headerQueryView.setQueryText(getQuery());
    setContentState(CONTENT_STATE_DEFAULT);
    if (TextUtils.isEmpty(getQuery())) {
      // Without stored recent GIFs the second category is requested, otherwise the first one.
      if (recentGifsStore.items.keySet().isEmpty()) {
        onCategorySelected(categoryView.getCategoryView(categories[3]));
      } else {
       onCategorySelected(categoryView.getCategoryView(categories[1]));
      }
    } else {
      // A stored non-empty query is searched again instead of selecting a category.
      search(getQuery(), true);
    }

    gifGridView.imageListener = new GifImageListener(this);
    // A new adapter is installed on each activation, and onDeactivate removes it.
    gifGridView.a(gifGridView.new ImageAdapter());
    // The impression tracker is sized to the display and listens to scroll changes until
    // onDeactivate unregisters it.
    GifImpressionTracker scrollCallbackManager =
        new GifImpressionTracker(metrics, ResourceUtils.getDisplaySize(context));
    gifGridView.impressionTracker = scrollCallbackManager;
    gifGridView.getViewTreeObserver().addOnScrollChangedListener(scrollCallbackManager);

    // Kept as the fallback locale for every search request.
    locale = context.getResources().getConfiguration().locale;
  }

  @Override
  public void onDeactivate() {
    // Cancels any pending search-executor task before clearing loading state, selection and grid
    // contents.
    searchExecutor.cancel();
    resetLoading();
    pendingRequest = false;
    selectedCategoryView = null;
    gifGridView.clearImages();
    gifGridView.a((RecyclerView.a) null);
    if (gifGridView.impressionTracker != null) {
      GifImpressionTracker tracker = gifGridView.impressionTracker;
      gifGridView.getViewTreeObserver().removeOnScrollChangedListener(tracker);
      // Stops tracking each item through a copy of the list, then clears the original list.
      ArrayList<Object> trackedItems = new ArrayList<>(tracker.trackedItems);
      for (Object item : trackedItems) {
        tracker.stopTracking(((TrackedImage) item).target);
      }
      tracker.trackedItems.clear();
    }
    gifGridView.impressionTracker = null;
    // Clears every image load held for the grid's loader owner.
    ImageLoaderManager.get(gifGridView.loaderOwner).clearAll();
    categoryView.scrollTo(0, 0);
    super.onDeactivate();
  }

  @Override
  protected final String getTitle() {
    // The selected category takes priority, then a non-empty query, then the default title. A
    // category view stored at index 2 formats categories[3], its key, into queryFormat.
    String titleText;
    if (selectedCategoryView != null) {
      Integer index = categoryView.indicesByView.get(selectedCategoryView);
      titleText = String.format(queryFormat,
          index == null ? null : categoryView.categories[index + 1]);
    } else if (!TextUtils.isEmpty(getQuery())) {
      titleText = String.format(queryFormat, getQuery());
    } else {
      titleText = defaultTitle;
    }
    return titleText;
  }

  @Override
  protected final String getKeyboardName() {
    return context.getResources().getString(R.string.gif_text);
  }

  private void searchGifs(String query, Locale searchLocale,
      boolean showLoading) {

    // Any query other than the default category key counts as custom. Only custom queries get the
    // scroll listener and a search metric.
    boolean isCustomQuery = !this.defaultCategory.equals(query);

    RecyclerView.k scrollCallback = isCustomQuery ?
        scrollListener : null;
    gifGridView.c();
    if (scrollCallback != null) {
      gifGridView.a(scrollCallback);
    }

    // The recent executor is chosen only when the query is the default key and differs from the
    // current query text. Selecting the default category after onCategorySelected has cleared the
    // query uses it. Typing the default key as the query uses the search executor. Whichever
    // executor is not chosen is cancelled.
    AsyncServerCallExecutor<GifImage> currentSearchExecutor =
        defaultCategory.equals(query) && !query.equals(getQuery()) ?
            recentExecutor : searchExecutor;
    if (currentSearchExecutor != searchExecutor) {
      searchExecutor.cancel();
    } else {
      recentExecutor.cancel();
    }

    pendingRequest = true;
    if (showLoading) {
      setLoadingVisible(true);
    }

    SearchRequestData requestData = new SearchRequestData();
    requestData.query = query;
    requestData.locale = searchLocale;
    requestData.fallbackLocale = this.locale;
    // Replaces any pending task with a new one for this request.
    currentSearchExecutor.cancel();
    currentSearchExecutor.fetchTask = new ServerCallTask(currentSearchExecutor);
    // The request is passed as a one-element array of SearchRequestData.
    currentSearchExecutor.params.runTask(currentSearchExecutor.fetchTask, 9,
        new SearchRequestData[]{requestData});
    if (isCustomQuery) {
      IInputMethodEntry subtype = delegate.getCurrentInputMethodEntry();
      // Logs the editor package and language tag, using "unknown" when either is missing, plus
      // whether bit 0x100 of getStates() is set.
      metrics.logMetrics(MetricsType.GIF_IMAGE_SEARCH, editorInfo == null ? "unknown" : editorInfo.packageName,
          subtype == null ? "unknown" : subtype.getLanguageTag().toString(),
          (getStates() &
              0x100L) != 0L);
    }
  }


  /**
   * Reselecting the already selected view does nothing. Otherwise it clears the query and grid,
   * marks the new view, runs the category search, and logs a tap unless this is the first launch.
   */
  public final void onCategorySelected(View category) {
    if (selectedCategoryView != category) {
      // Don't treat the initialization as category selection
      boolean firstLaunch = TextUtils.isEmpty(getQuery()) && selectedCategoryView == null;

      if (selectedCategoryView != null) {
        selectedCategoryView.setSelected(false);
      }

      gifGridView.clearImages();
      // The query must be cleared before searchCategory, so that searchGifs sends the default key
      // to the recent executor.
      setQuery(null);
      headerQueryView.setQueryText((String) null);
      clearQueryView.setVisibility(View.GONE);
      selectedCategoryView = category;
      category.setSelected(true);
      selectedCategory = categoryView.getCategoryKey(category);
      searchCategory(category, true);

      if (!firstLaunch) {
        IInputMethodEntry subtype = delegate.getCurrentInputMethodEntry();
        // A null category key is logged as "custom-search".
        metrics.logMetrics(MetricsType.GIF_CATEGORY_TAP, selectedCategory == null ? "custom-search" :
            selectedCategory, editorInfo == null ? "unknown" : editorInfo.packageName,
            subtype == null ? "unknown" : subtype.getLanguageTag().toString(), (getStates()
            & 0x100L) != 0L);
      }
    }
  }

  /**
   * Clears selectedCategory after the request starts, but leaves selectedCategoryView unchanged.
   */
  public final void search(String query, boolean showLoading) {
    searchGifs(query, getSearchLocale(), showLoading);
    selectedCategory = null;
  }

  public final void searchCategory(View categoryView, boolean showLoading) {
    searchGifs(this.categoryView.getCategoryKey(categoryView),
        getSearchLocale(), showLoading);
  }

  private Locale getSearchLocale() {
    LanguageTag languageTag = getLanguageTag();
    // Uses the default locale when no language tag is available.
    return (languageTag == null) ? Locale.getDefault() :
        languageTag.toLocale();
  }

  /**
   * Shows exactly one of the hint, progress and error views.
   */
  public final void setContentState(int state) {
    switch (state) {
      case CONTENT_STATE_IN_PROGRESS:
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
        break;
      case CONTENT_STATE_ERROR:
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
        break;
      default:
        hintView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
        break;
    }
  }

  @Override
  public void setQuery(String query) {
    super.setQuery(query);
    // clearQueryView is null until the header view is set up, and setQuery can be called before
    // that.
    if (clearQueryView != null) {
      clearQueryView.setVisibility(TextUtils.isEmpty(query) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Used by both result callbacks and by activation and deactivation to end a request's loading
   * display.
   */
  void resetLoading() {
    pendingRequest = false;
    setLoadingVisible(false);
  }

  private void setLoadingVisible(boolean visible) {
    loadingIndicator.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

}
