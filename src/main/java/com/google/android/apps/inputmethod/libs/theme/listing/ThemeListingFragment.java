/*
 * Builds the theme settings list: a recycler of sections, the first holding the built-in themes,
 * then one section per category of the downloadable theme index. The index arrives through
 * onThemeIndexReady and later through onThemeLoaded, and addThemes merges each arrival into the
 * sections, skipping theme ids already in indexThemes. A tap on a downloadable remote theme marks
 * it DOWNLOADING and starts the downloader; onThemeDownloaded resets its badge and, on success,
 * repeats the click so the details open. The details dialog saves the spec and key border choice,
 * then calls onThemeApplied, which refreshes the selection marks of every section.
 */
package com.google.android.apps.inputmethod.libs.theme.listing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.apps.inputmethod.libs.framework.core.MetricsType;
import com.google.android.apps.inputmethod.libs.framework.core.Preferences;
import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeIndex;
import com.google.android.apps.inputmethod.libs.theme.proto.nano.ThemeIndexProto$ThemeInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.DialogUtils;
import unnamed.FeatureFlags;
import unnamed.MetricsHolder;
import unnamed.PreferencePageNavigator;
import unnamed.ThemeCategoryProto;
import unnamed.ThemeData;
import unnamed.ThemeDownloader;
import unnamed.ThemeManager;
import unnamed.ThemeObserver;

/**
 * The theme screen: the built-in themes, then the themes of the index by category. A tap opens a
 * theme's details (a downloadable theme is downloaded first); applying a theme saves its spec to
 * the preferences.
 */
public final class ThemeListingFragment extends Fragment
    implements ThemeSectionAdapter.Listener,
        ThemeListingItemAdapter.Listener,
        ThemeDetailsFragmentPeer.Listener,
        IDownloadableThemeIndexProvider.ThemeIndexListener,
        ThemeObserver,
        ThemeDownloader.Listener {
  /**
   * A section first shows COLUMN_COUNT * ROWS_SHOWN = 4 themes, two rows of two, and each "show
   * more" adds another 4.
   */
  static final int COLUMN_COUNT = 2;
  static final int ROWS_SHOWN = 2;
  /** The package URLs of the index's themes, by theme id, for a category page. */
  public static final String ARGUMENT_KEY_PACKAGE_URLS = "ARGUMENT_KEY_PACKAGE_URLS";

  /**
   * Null until onCreateView runs; the callbacks of the downloader and the theme manager check it
   * so that they do nothing before the list exists.
   */
  public SectionAdapter sections;
  public ThemeListingItemAdapter builtInAdapter;
  /** The adapters of the index's categories, by category id. */
  public final Map<String, ThemeListingItemAdapter> categoryAdapters = new LinkedHashMap<>();
  /** The themes of the index, by theme id. */
  public final Map<String, ThemeIndexProto$ThemeInfo> indexThemes = new LinkedHashMap<>();
  /**
   * Created in onCreateView with this fragment as its listener, so onThemeDownloaded hears every
   * download it starts.
   */
  public ThemeDownloader downloader;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Context context = getActivity();
    RecyclerView list =
        (RecyclerView) inflater.inflate(R.layout.theme_category_fragment, container, false);
    // The section adapter and the built-in adapter must exist before the index is requested,
    // because addThemes adds sections to sections and refreshSelection reads builtInAdapter.
    sections = new SectionAdapter();
    list.setAdapter(sections);

    List<ThemeListingItemAdapter.Item> items = new ArrayList<>();
    // Each built-in theme's string is its name, e.g. "material_dark", which gives both its title
    // through titleOf and its spec.
    for (int id : BUILT_IN_THEMES) {
      String name = context.getString(id);
      items.add(new ThemeListingItemAdapter.LocalThemeItem(
          titleOf(name), KeyboardThemeSpec.forAdditionalTheme(context, name)));
    }
    builtInAdapter = newItemAdapter(items);
    sections.addSection(context.getString(R.string.title_category_builtin), builtInAdapter, this);

    downloader = new ThemeDownloader(context, this);
    DownloadableThemeIndexProvider.getInstance(context).requestThemeIndex(this);
    // Paired with the removal in onDestroyView, so the manager stops calling back once the view is
    // gone.
    ThemeManager.getInstance(context).addObserver(this);
    // Marks the applied theme among the built-in ones before any index arrives.
    refreshSelection();
    return list;
  }

  @Override
  public void onDestroyView() {
    ThemeManager.getInstance(getActivity()).removeObserver(this);
    super.onDestroyView();
  }

  private static final int[] BUILT_IN_THEMES = {
    R.string.additional_theme_default,
    R.string.additional_theme_light,
    R.string.additional_theme_material_dark,
    R.string.additional_theme_material_light,
    R.string.additional_theme_holo_white,
  };

  /** "material_dark" reads "Material dark". */
  static String titleOf(String name) {
    // E.g. "holo_white" becomes "holo white", then "Holo white"; an empty name throws at
    // charAt(0).
    String words = name.replace('_', ' ');
    return Character.toUpperCase(words.charAt(0)) + words.substring(1);
  }

  private ThemeListingItemAdapter newItemAdapter(List<ThemeListingItemAdapter.Item> items) {
    ThemeListingItemAdapter adapter = new ThemeListingItemAdapter(COLUMN_COUNT, items, this);
    // Only the first four items are shown until the limit is raised by onShowMoreButtonClicked.
    adapter.setDisplayLimit(COLUMN_COUNT * ROWS_SHOWN);
    return adapter;
  }

  @Override
  public void onThemeIndexReady(ThemeIndexProto$ThemeIndex themeIndex) {
    addThemes(themeIndex);
  }

  /** An updated index from the server: its new categories and themes join the list. */
  @Override
  public void onThemeLoaded(final ThemeData themeData) {
    // Posted to the main looper because the adapters and views may only be changed on the UI
    // thread; sections is checked when the runnable runs, not when it is posted.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (sections != null) {
          addThemes(themeData);
        }
      }
    });
  }

  /** Adds the index's categories and the themes not listed yet. */
  void addThemes(ThemeIndexProto$ThemeIndex themeIndex) {
    String baseUrl = ThemeManager.getBaseUrl(FeatureFlags.instance);
    // Each category either reuses its adapter, found by category id, or collects its new items
    // into a list that becomes a new adapter and section after the inner loop.
    for (ThemeCategoryProto category : themeIndex.themes) {
      ThemeListingItemAdapter adapter = categoryAdapters.get(category.categoryId);
      List<ThemeListingItemAdapter.Item> items = new ArrayList<>();
      for (ThemeIndexProto$ThemeInfo theme : category.themes) {
        // A theme id met before is skipped, so a theme listed in two categories appears only in
        // the first one met.
        if (indexThemes.containsKey(theme.themeId)) {
          continue;
        }
        indexThemes.put(theme.themeId, theme);
        ThemeListingItemAdapter.Item item = new ThemeListingItemAdapter.RemoteThemeItem(
            theme.title, resolve(baseUrl, theme.thumbnailUrl), theme.themeId);
        if (adapter == null) {
          items.add(item);
        } else if (adapter.getTotalItemCount() == 0) {
          adapter.items.add(item);
          adapter.badges.add(ThemeListingItemAdapter.ItemViewBadge.NONE);
          // Setting the limit to its own value applies it again to the items just added.
          adapter.setDisplayLimit(adapter.displayLimit);
        } else {
          adapter.insertItem(item);
        }
      }
      // A new category gets a section even when every one of its themes was skipped and its list
      // is empty.
      if (adapter == null) {
        adapter = newItemAdapter(items);
        categoryAdapters.put(category.categoryId, adapter);
        sections.addSection(category.title, adapter, this);
      }
      // Recomputes the badges of the category's items, new and old, against what the device holds.
      adapter.updateDownloadableBadges(getActivity());
    }
    // A theme just added may match the applied spec, so the marks are refreshed after every merge.
    refreshSelection();
  }

  /**
   * Relative URLs from the index are resolved against the base URL; an absolute URL is kept as it
   * is, and when either is malformed the URL is returned unchanged.
   */
  static String resolve(String baseUrl, String url) {
    try {
      return new URL(new URL(baseUrl), url).toString();
    } catch (MalformedURLException e) {
      return url;
    }
  }

  /** Marks the applied theme in every section. */
  void refreshSelection() {
    // The spec saved in the preferences is the applied theme; each adapter selects its item
    // matching it or clears its selection, so at most one mark per adapter remains.
    KeyboardThemeSpec current = KeyboardThemeSpec.load(getActivity());
    List<ThemeListingItemAdapter> adapters = new ArrayList<>(categoryAdapters.values());
    // The built-in adapter is checked last, after the index's categories.
    adapters.add(builtInAdapter);
    for (ThemeListingItemAdapter adapter : adapters) {
      int index = adapter.findItemIndex(current);
      if (index >= 0) {
        adapter.selectItem(index);
      } else {
        adapter.clearSelection();
      }
    }
  }

  @Override
  public void onItemClicked(
      ThemeListingItemAdapter adapter, int position, ThemeListingItemAdapter.LocalThemeItem item) {
    showDetails(item.title, item.spec);
  }

  @Override
  public void onItemClicked(
      ThemeListingItemAdapter adapter, int position, ThemeListingItemAdapter.RemoteThemeItem item) {
    // A theme that needs no download opens its details at once, with the spec derived from its id.
    if (!item.isDownloadable(getActivity())) {
      showDetails(item.title, specOf(getActivity(), item));
      return;
    }
    // A second tap during a download is ignored, so the same theme is not downloaded twice at once
    // from this screen.
    if (adapter.getBadge(position) == ThemeListingItemAdapter.ItemViewBadge.DOWNLOADING) {
      return;
    }
    adapter.setBadge(position, ThemeListingItemAdapter.ItemViewBadge.DOWNLOADING);
    // The package URL comes from the index entry stored under the item's theme id and is resolved
    // like the thumbnails.
    ThemeIndexProto$ThemeInfo theme = indexThemes.get(item.themeId);
    downloader.download(item.themeId,
        resolve(ThemeManager.getBaseUrl(FeatureFlags.instance), theme.packageUrl),
        new File(DialogUtils.getDownloadPath(getActivity(), item.themeId)));
  }

  @Override
  public void onItemClicked(
      ThemeListingItemAdapter adapter, int position, ThemeListingItemAdapter.NewThemeItem item) {
    // No section offers a new theme tile: the project holds no theme builder.
  }

  @Override
  public void onThemeDownloaded(String themeId, boolean success) {
    if (sections == null) {
      return;
    }
    // Every category adapter is scanned, since the callback names only the theme id.
    for (ThemeListingItemAdapter adapter : categoryAdapters.values()) {
      for (int i = 0; i < adapter.getTotalItemCount(); i++) {
        ThemeListingItemAdapter.Item item = adapter.getItem(i);
        if (item instanceof ThemeListingItemAdapter.RemoteThemeItem
            && ((ThemeListingItemAdapter.RemoteThemeItem) item).themeId.equals(themeId)) {
          // A failed download shows DOWNLOADABLE again, so the next tap retries it.
          adapter.setBadge(i, success ? ThemeListingItemAdapter.ItemViewBadge.NONE
              : ThemeListingItemAdapter.ItemViewBadge.DOWNLOADABLE);
          if (success) {
            // After success the click handler runs again for the item, which then opens its
            // details.
            onItemClicked(adapter, i, (ThemeListingItemAdapter.RemoteThemeItem) item);
          }
        }
      }
    }
  }

  /** Opens the details of a theme in a dialog. */
  void showDetails(String title, KeyboardThemeSpec spec) {
    // The dialog is shown for this fragment with category type 0.
    new PreferencePageNavigator((PreferenceActivity) getActivity(), this)
        .showDialog(detailsDialog(title, spec, 0));
  }

  public static DialogFragment detailsDialog(String title, KeyboardThemeSpec spec,
      int categoryType) {
    DetailsDialogFragment dialog = new DetailsDialogFragment();
    dialog.setArguments(ThemeDetailsFragmentPeer.createArguments(title, spec, categoryType));
    return dialog;
  }

  /** The spec a remote theme is applied by, once downloaded. */
  public static KeyboardThemeSpec specOf(
      Context context, ThemeListingItemAdapter.RemoteThemeItem item) {
    // The theme id gives a theme name, and that name the setting value the spec is built from.
    return KeyboardThemeSpec.forAdditionalTheme(context,
        DialogUtils.settingValueFromName(DialogUtils.themeNameFromId(item.themeId)));
  }

  @Override
  public void onThemeApplied(String title, KeyboardThemeSpec spec) {
    // Logs the applied spec, then moves the selection mark to the applied theme.
    MetricsHolder.get().logMetrics(MetricsType.THEME_CATEGORY_SELECT_THEME, spec.toString());
    refreshSelection();
    Bundle arguments = getArguments();
    // A caller can set ARGUMENT_EXIT_ON_APPLY so that applying a theme closes the whole screen.
    if (arguments != null && arguments.getBoolean("ARGUMENT_EXIT_ON_APPLY", false)) {
      getActivity().finish();
    }
  }

  @Override
  public void onDismiss() {}

  @Override
  public void onThemeRemoved(KeyboardThemeSpec spec) {
    refreshSelection();
  }

  @Override
  public void onThemeFileDeleted(String filename) {}

  @Override
  public void onThemeEdited(String title, String filename) {}

  /** Opens the page of the section's category with all its themes. */
  @Override
  public void onShowAllButtonClicked(String title, ThemeListingItemAdapter adapter, int position) {
    MetricsHolder.get().logMetrics(MetricsType.THEME_CATEGORY_SHOW_ALL, position);
    Bundle arguments = new Bundle();
    // The category page gets a copy of the section's items and the resolved package URLs of every
    // theme of the index, not only those of this category.
    arguments.putParcelableArrayList(
        "ARGUMENT_KEY_ITEMS", new ArrayList<ThemeListingItemAdapter.Item>(adapter.items));
    Bundle packageUrls = new Bundle();
    String baseUrl = ThemeManager.getBaseUrl(FeatureFlags.instance);
    for (ThemeIndexProto$ThemeInfo theme : indexThemes.values()) {
      packageUrls.putString(theme.themeId, resolve(baseUrl, theme.packageUrl));
    }
    arguments.putBundle(ARGUMENT_KEY_PACKAGE_URLS, packageUrls);
    ThemeCategoryFragment fragment = new ThemeCategoryFragment();
    fragment.setArguments(arguments);
    // The category page replaces the container holding this fragment's view; the back stack entry
    // named by the title lets Back return to the full list.
    getFragmentManager().beginTransaction()
        .replace(((View) getView().getParent()).getId(), fragment)
        .addToBackStack(title)
        .commit();
    getActivity().setTitle(title);
  }

  @Override
  public void onShowMoreButtonClicked(ThemeListingItemAdapter adapter, int position) {
    MetricsHolder.get().logMetrics(MetricsType.THEME_CATEGORY_SHOW_MORE, position);
    // E.g. a limit of 4 becomes 8; the section row is rebound so the grid and the "show all"
    // button follow the new limit.
    adapter.setDisplayLimit(adapter.displayLimit + COLUMN_COUNT * ROWS_SHOWN);
    sections.notifyItemChanged(position);
  }

  @Override
  public void onScrolledEnough(ThemeListingItemAdapter adapter, int position) {}

  /** One row per section: its title, its grid of themes, and "show all" while some are hidden. */
  public final class SectionAdapter extends ThemeSectionAdapter {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.theme_list_item, parent, false);
      return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      View view = holder.itemView;
      ((TextView) view.findViewById(R.id.theme_group_name)).setText(getTitle(position));
      RecyclerView grid = (RecyclerView) view.findViewById(R.id.miniatures);
      grid.spanCount = COLUMN_COUNT;
      grid.setAdapter(getAdapter(position));
      final ThemeListingItemAdapter adapter = getAdapter(position);
      TextView more = (TextView) view.findViewById(R.id.theme_more);
      // Some themes are hidden when the shown count is below the total, e.g. 4 shown of 6; the
      // "show all" button appears only then.
      boolean hidden = adapter.getItemCount() < adapter.getTotalItemCount();
      more.setVisibility(hidden ? View.VISIBLE : View.GONE);
      more.setText(R.string.show_all_themes);
      more.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          getListener(position).onShowAllButtonClicked(getTitle(position), adapter, position);
        }
      });
    }
  }

  /** The theme details in a dialog, with the button that applies the theme. */
  public static final class DetailsDialogFragment extends DialogFragment {
    public ThemeDetailsFragmentPeer peer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      Fragment target = getTargetFragment();
      peer = new ThemeDetailsFragmentPeer(getActivity(),
          new PreferencePageNavigator((PreferenceActivity) getActivity(), target),
          MetricsHolder.get(), getArguments(), null);
      // A category page hands over its presenter as listener; any other target fragment must
      // itself be the listener, or the cast fails.
      peer.listener = target instanceof ThemeCategoryFragment
          ? ((ThemeCategoryFragment) target).presenter
          : (ThemeDetailsFragmentPeer.Listener) target;
      FrameLayout container = new FrameLayout(getActivity());
      // The details view is built inside the container before the dialog that shows it is created.
      peer.inflate2(container);
      peer.refreshPreview();
      return new AlertDialog.Builder(getActivity())
          .setTitle(peer.title)
          .setView(container)
          .setPositiveButton(R.string.apply_theme, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // The keyboard then draws with the saved theme and key border choice.
              peer.themeSpec.save(peer.preferences);
              peer.preferences.putBoolean(
                  R.string.pref_key_enable_key_border, peer.keyBorderEnabled);
              peer.listener.onThemeApplied(peer.title, peer.themeSpec);
            }
          })
          .create();
    }

    @Override
    public void onDestroyView() {
      if (peer != null) {
        // Cancels a preview still being prepared, since the view it would draw into is going away.
        peer.cancelPendingPreview();
      }
      super.onDestroyView();
    }
  }
}
