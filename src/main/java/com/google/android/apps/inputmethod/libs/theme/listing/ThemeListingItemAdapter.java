package com.google.android.apps.inputmethod.libs.theme.listing;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.apps.inputmethod.libs.theme.core.KeyboardThemeSpec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.ImageLoader;
import unnamed.ThemeApplier;
import unnamed.ThemeStorage;
import unnamed.LocalThemeItemCreator;
import unnamed.NewThemeItemCreator;
import unnamed.RemoteThemeItemCreator;
import unnamed.ThemedContext;
import unnamed.DialogUtils;
import unnamed.Preconditions;

/**
 * Adapter for {@link RecyclerView} to present grid of theme items.
 */
public final class ThemeListingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * An abstraction of an item in {@link ThemeListingItemAdapter}.
   */
  public interface Item extends Parcelable {
    /**
     * The title of the item for accessibility.
     */
    String getTitle();

    /**
     * Returns {@code true} if the item is considered as currently set to Keyboard.
     */
    boolean matchesToSpec(KeyboardThemeSpec spec);

    /**
     * Returns {@code true} if the item is downloadable.
     */
    boolean isDownloadable(Context context);

    /**
     * Returns the resource ID of the layout file associated to this item.
     */
    int getLayoutId();

    /**
     * Updates contents of an item view.
     *
     * @param view the item view to handle.
     * @param badge a {@link ItemViewBadge} to show in the item view.
     */
    void updateItemView(View view, ItemViewBadge badge);

    /**
     * Each item passes itself, so the Listener overload for its own type is called.
     */
    void onClick(Listener listener, ThemeListingItemAdapter adapter, int position);
  }

  /**
   * Listener to handle item click event.
   */
  public interface Listener {
    void onItemClicked(ThemeListingItemAdapter adapter, int position, LocalThemeItem item);
    void onItemClicked(ThemeListingItemAdapter adapter, int position, RemoteThemeItem item);
    void onItemClicked(ThemeListingItemAdapter adapter, int position, NewThemeItem item);
  }

  public enum ItemViewBadge {
    NONE,        // No badge.
    SELECTED,    // Indicate that this item is selected.
    DOWNLOADABLE, // Indicate that this item is downloadable.
    DOWNLOADING; // Indicate that this item is currently being downloaded.
  }

  /**
   * An {@link Item} which represents a theme stored in the application resource.
   */
  public static class LocalThemeItem implements Item {
    public static final Creator<LocalThemeItem> CREATOR = new LocalThemeItemCreator();

    public final String title;
    public final KeyboardThemeSpec spec;

    public LocalThemeItem(String title, KeyboardThemeSpec spec) {
      this.title = title;
      this.spec = spec;
    }

    /**
     * The read order must match writeToParcel: title, androidThemeName, then additionalThemeName.
     * A null string fails checkNotNull.
     */
    public LocalThemeItem(Parcel in) {
      this.title = Preconditions.checkNotNull(in.readString());
      String androidThemeName = Preconditions.checkNotNull(in.readString());
      String additionalThemeName = Preconditions.checkNotNull(in.readString());
      this.spec = new KeyboardThemeSpec(androidThemeName, additionalThemeName);
    }

    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public boolean matchesToSpec(KeyboardThemeSpec spec) {
      return this.spec.equals(spec);
    }

    @Override
    public boolean isDownloadable(Context context) {
      return false;
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_local_theme;
    }

    @Override
    public void updateItemView(View view, ItemViewBadge badge) {
      // The item_local_theme root must be a ViewGroup, because previews are added to it as
      // children.
      ViewGroup itemView = (ViewGroup) view;

      // Removes all children in the itemView so that the item view can re-inflate contents with
      // specified theme.
      itemView.removeAllViews();

      // Prepare a new context with the target theme.
      ContextThemeWrapper contextWrapper = new ContextThemeWrapper(itemView.getContext(), 0);
      // The spec is applied to this wrapper so the preview is inflated in the item's own theme,
      // not the listing's.
      ThemedContext themedContext = new ThemedContext(contextWrapper);
      new ThemeApplier(contextWrapper, spec, false, false).applyToContext(themedContext);

      LayoutInflater inflater = LayoutInflater.from(themedContext);
      // The preview is not attached here; it is added after its loading circle is set.
      View child = inflater.inflate(R.layout.view_theme_preview, itemView, false);

      boolean isLoading = badge == ItemViewBadge.DOWNLOADING;
      child.findViewById(R.id.loading_circle).setVisibility(isLoading ? View.VISIBLE : View.GONE);

      boolean selected = badge == ItemViewBadge.SELECTED;
      // Selection is set on the outer view, which outlives removeAllViews. Local items never show
      // DOWNLOADABLE because isDownloadable is always false.
      view.setSelected(selected);

      itemView.addView(child);
    }

    @Override
    public void onClick(Listener listener, ThemeListingItemAdapter adapter, int position) {
      listener.onItemClicked(adapter, position, this);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(spec.androidThemeName);
      dest.writeString(spec.additionalThemeName);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      LocalThemeItem that = (LocalThemeItem) o;

      return title.equals(that.title) && spec.equals(that.spec);
    }

    @Override
    public int hashCode() {
      // Hashes the same fields equals compares, keeping equal items' hashes equal.
      return Arrays.hashCode(new Object[]{title, spec});
    }
  }

  /**
   * An {@link Item} which represents a theme offered in remote content-server.
   */
  public static class RemoteThemeItem implements Item {
    public static final Creator<RemoteThemeItem> CREATOR = new RemoteThemeItemCreator();

    public final String title;
    public final String imageUrl;
    public final String themeId;

    public RemoteThemeItem(String title, String imageUrl, String themeId) {
      this.title = title;
      this.imageUrl = imageUrl;
      this.themeId = themeId;
    }

    /**
     * The read order must match writeToParcel: title, imageUrl, then themeId.
     */
    public RemoteThemeItem(Parcel in) {
      this.title = Preconditions.checkNotNull(in.readString());
      this.imageUrl = Preconditions.checkNotNull(in.readString());
      this.themeId = Preconditions.checkNotNull(in.readString());
    }

    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public boolean matchesToSpec(KeyboardThemeSpec spec) {
      // Only additionalThemeName is compared; androidThemeName is ignored.
      String name = DialogUtils.settingValueFromName(DialogUtils.themeNameFromId(themeId));
      return name.equals(spec.additionalThemeName);
    }

    @Override
    public boolean isDownloadable(Context context) {
      // The item stays downloadable until a stored theme exists at its download path.
      String downloadPath = DialogUtils.getDownloadPath(context, themeId);
      return !ThemeStorage.isDownloaded(downloadPath);
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_remote_theme;
    }

    @Override
    public void updateItemView(View view, ItemViewBadge badge) {
      Context context = view.getContext();

      boolean selected = badge == ItemViewBadge.SELECTED;
      view.setSelected(selected);

      boolean showCloudIcon = badge == ItemViewBadge.DOWNLOADABLE;
      view.findViewById(R.id.cloud_icon).setVisibility(showCloudIcon ? View.VISIBLE : View.GONE);

      boolean showLoadingIndicator = badge == ItemViewBadge.DOWNLOADING;
      view.findViewById(R.id.loading_circle).setVisibility(
          showLoadingIndicator ? View.VISIBLE : View.GONE);

      ImageView imageView = (ImageView) view.findViewById(R.id.thumbnail_image);
      // The thumbnail is requested again on every bind.
      ImageLoader.with(context).load(imageUrl).into(imageView);
    }

    @Override
    public void onClick(Listener listener, ThemeListingItemAdapter adapter, int position) {
      listener.onItemClicked(adapter, position, this);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
      dest.writeString(imageUrl);
      dest.writeString(themeId);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      RemoteThemeItem that = (RemoteThemeItem) o;

      return title.equals(that.title)
          && imageUrl.equals(that.imageUrl)
          && themeId.equals(that.themeId);
    }

    @Override
    public int hashCode() {
      return Arrays.hashCode(new Object[]{title, imageUrl, themeId});
    }
  }

  /**
   * An {@link Item} which represents a tile for adding new theme.
   */
  public static class NewThemeItem implements Item {
    public static final Creator<NewThemeItem> CREATOR = new NewThemeItemCreator();

    public final String title;

    public NewThemeItem(String title) {
      this.title = title;
    }

    /**
     * Must read the single string written by writeToParcel.
     */
    public NewThemeItem(Parcel in) {
      this.title = Preconditions.checkNotNull(in.readString());
    }

    @Override
    public String getTitle() {
      return title;
    }

    @Override
    public boolean matchesToSpec(KeyboardThemeSpec spec) {
      return false;
    }

    @Override
    public boolean isDownloadable(Context context) {
      return false;
    }

    @Override
    public int getLayoutId() {
      return R.layout.item_new_theme;
    }

    @Override
    public void updateItemView(View view, ItemViewBadge badge) {
      // Nothing to update. This item doesn't have badge or preview image.
    }

    @Override
    public void onClick(Listener listener, ThemeListingItemAdapter adapter, int position) {
      listener.onItemClicked(adapter, position, this);
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(title);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) {
        return true;
      }

      if (o == null || getClass() != o.getClass()) {
        return false;
      }

      NewThemeItem that = (NewThemeItem) o;

      return title.equals(that.title);
    }

    @Override
    public int hashCode() {
      // Consistent with equals, which compares only title.
      return title.hashCode();
    }
  }

  /**
   * A {@link RecyclerView.ViewHolder} for {@link ThemeListingItemAdapter}.
   */
  private static final class ThemeItemViewHolder extends RecyclerView.ViewHolder {

    ThemeItemViewHolder(View itemView) {
      super(itemView);
    }
  }

  public final int columnCount;
  public final List<Item> items;
  public final List<ItemViewBadge> badges;
  public final Listener listener;
  /**
   * Only the first visibleCount items are shown; items past it stay in the lists. It is
   * min(items.size(), displayLimit), except after insertItem with displayLimit <= 1.
   */
  public int visibleCount;
  public int displayLimit = 10000;

  // -1 means the item size has not been set.
  public int itemWidth = -1;
  public int itemHeight = -1;

  /**
   * Constructs a {@link ThemeListingItemAdapter} which contains a given list of
   * {@link Item}s.
   *
   * @param columnCount The number of columns in the grid view.
   * @param items A list of items to display in the grid view.
   * @param listener A listener to retrieve event that follow user interaction.
   */
  public ThemeListingItemAdapter(int columnCount, List<Item> items, Listener listener) {
    super();
    this.columnCount = columnCount;
    // A copy, so insertItem never changes the caller's list.
    this.items = new ArrayList<>(items);
    // One badge per item at the same index, all starting as NONE. Every method indexes both lists
    // with the same position.
    this.badges = new ArrayList<>(Collections.nCopies(items.size(), ItemViewBadge.NONE));
    this.listener = listener;
    // Field initializers run before this body, so displayLimit is already 10000 here.
    this.visibleCount = Math.min(this.items.size(), displayLimit);
  }

  /**
   * Sets the item width and height.
   */
  public final void setItemSize(int itemWidth, int itemHeight) {
    // Zero is accepted, but -1 is rejected because it marks an unset size.
    Preconditions.checkArgument(itemWidth >= 0);
    Preconditions.checkArgument(itemHeight >= 0);
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
  }

  /**
   * Sets max number of items to show.
   */
  public final void setDisplayLimit(int limit) {
    // The old count is captured before it is overwritten so only the difference is notified. With
    // 20 items and 10 visible, limit 15 gives notifyItemRangeInserted(10, 5), and limit 4 gives
    // notifyItemRangeRemoved(4, 6).
    int oldVisibleCount = visibleCount;
    this.displayLimit = limit;
    this.visibleCount = Math.min(this.items.size(), limit);
    if (oldVisibleCount < visibleCount) {
      notifyItemRangeInserted(oldVisibleCount, visibleCount - oldVisibleCount);
    } else if (oldVisibleCount > visibleCount) {
      notifyItemRangeRemoved(visibleCount, oldVisibleCount - visibleCount);
    }
  }

  /**
   * Returns the number of items added to current adapter.
   */
  public final int getTotalItemCount() {
    return items.size();
  }

  /**
   * Returns an {@link Item} at the given position.
   */
  public final Item getItem(int position) {
    return this.items.get(position);
  }

  /**
   * Inserts an {@link Item} at position 1, right after the first item.
   *
   * @param item The item to be added
   */
  public final void insertItem(Item item) {
    // Position 1 keeps the first item in front. On an empty list this throws
    // IndexOutOfBoundsException. The badge is added at the same index so items and badges stay
    // parallel.
    items.add(1, item);
    badges.add(1, ItemViewBadge.NONE);
    // With a display limit of 1 or less, slot 1 is never shown. Only the backing lists change, and
    // visibleCount and notifications are left alone.
    if (1 < displayLimit) {
      // When the grid is already full, the last visible slot is dropped first so visibleCount
      // never exceeds displayLimit. For example, with limit 10 and 10 visible, position 9 is
      // removed, then position 1 is inserted, leaving 10.
      if (visibleCount == displayLimit) {
        visibleCount--;
        this.notifyItemRemoved(displayLimit - 1);
      }
      visibleCount++;
      this.notifyItemInserted(1);
    }
  }

  /**
   * Returns a {@link ItemViewBadge} at the given position.
   */
  public final ItemViewBadge getBadge(int position) {
    return this.badges.get(position);
  }

  /**
   * Returns the index of the item which matches to a given {@link KeyboardThemeSpec}.
   */
  public final int findItemIndex(KeyboardThemeSpec spec) {
    // Returns the first match, or -1 when none matches. A NewThemeItem never matches.
    int selectedItemIndex = -1;
    for (int i = 0; i < items.size(); ++i) {
      if (items.get(i).matchesToSpec(spec)) {
        selectedItemIndex = i;
        break;
      }
    }
    return selectedItemIndex;
  }

  /**
   * Selects the item at the specified position.
   */
  public final void selectItem(int position) {
    int count = items.size();
    // Bounds are checked against all items, not visibleCount, so a hidden item can be selected.
    // Its badge changes without a notification.
    if (position < 0 || position >= count) {
      String message;
      if (position < 0) {
        message = Preconditions.format("%s (%s) must not be negative",
            new Object[]{"index", position});
      } else {
        if (count < 0) {
          throw new IllegalArgumentException("negative size: " + count);
        }
        message = Preconditions.format("%s (%s) must be less than size (%s)",
            new Object[]{"index", position, count});
      }
      throw new IndexOutOfBoundsException(message);
    }

    // Reselecting the selected item does nothing and sends no notifications. Otherwise every other
    // selection is cleared first, so at most one item is SELECTED.
    if (badges.get(position) != ItemViewBadge.SELECTED) {
      this.clearSelection();
      this.setBadge(position, ItemViewBadge.SELECTED);
    }
  }

  /**
   * Deselects all selected items.
   */
  public final void clearSelection() {
    for (int i = 0; i < this.badges.size(); ++i) {
      if (this.badges.get(i) == ItemViewBadge.SELECTED) {
        this.setBadge(i, ItemViewBadge.NONE);
      }
    }
  }

  /**
   * Sets a given {@link ItemViewBadge} to the target item at the specified position.
   *
   * @param position The position in the grid view to set the given {@link ItemViewBadge}.
   * @param badge The {@link ItemViewBadge} to be set to the specified position.
   */
  public final void setBadge(int position, ItemViewBadge badge) {
    // Unchanged badges send no notification. Positions at or past visibleCount only update the
    // list; they show the new badge once they are bound later.
    if (this.badges.get(position) != badge) {
      this.badges.set(position, badge);
      if (position < visibleCount) {
        this.notifyItemChanged(position);
      }
    }
  }

  /**
   * Sets downloadable badges to item downloadable and doesn't have badge currently.
   * @param context a {@link Context}
   */
  public final void updateDownloadableBadges(Context context) {
    for (int i = 0; i < this.items.size(); ++i) {
      Item item = this.items.get(i);
      // Only items with no badge get DOWNLOADABLE, so SELECTED and DOWNLOADING are kept.
      // isDownloadable is called for every such item, including hidden ones.
      if (this.badges.get(i) == ItemViewBadge.NONE && item.isDownloadable(context)) {
        this.setBadge(i, ItemViewBadge.DOWNLOADABLE);
      }
    }
  }

  @Override
  public final int getItemCount() {
    return visibleCount;
  }

  @Override
  public final int getItemViewType(int position) {
    // The view type is the item's layout resource ID, which onCreateViewHolder inflates directly.
    return this.items.get(position).getLayoutId();
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ThemeItemViewHolder themeItemViewHolder = (ThemeItemViewHolder) holder;

    Item item = this.items.get(position);
    ItemViewBadge badge = this.badges.get(position);

    // Apply styles and badge to the item view.
    View itemView = themeItemViewHolder.itemView;
    item.updateItemView(itemView, badge);

    itemView.setContentDescription(item.getTitle());
    // A new listener is set on each bind so a recycled view dispatches clicks for the item it now
    // shows.
    itemView.setOnClickListener(new ItemClickListener(this, item, themeItemViewHolder));
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());

    // Find a view template layout by the given view type.
    View itemView = inflater.inflate(viewType, parent, false);
    // Only the width is checked, because setItemSize always sets both. Inflating with the parent
    // yields RecyclerView.LayoutParams, a MarginLayoutParams subclass, so the cast holds. The end
    // margin is zeroed so the cell is exactly itemWidth wide.
    if (itemWidth != -1) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
      layoutParams.width = itemWidth;
      layoutParams.height = itemHeight;
      layoutParams.setMarginEnd(0);
      itemView.setLayoutParams(layoutParams);
      // The remote thumbnail gets the same size as the cell, so loaded images fill it.
      if (viewType == R.layout.item_remote_theme) {
        View previewImageView = itemView.findViewById(R.id.thumbnail_image);
        ViewGroup.LayoutParams layoutParams1 = previewImageView.getLayoutParams();
        layoutParams1.width = itemWidth;
        layoutParams1.height = itemHeight;
        previewImageView.setLayoutParams(layoutParams1);
      }
    }
    return new ThemeItemViewHolder(itemView);
  }
}
