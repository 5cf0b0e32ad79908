package com.google.android.apps.inputmethod.libs.theme.listing;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for {@link RecyclerView} to present grid of theme sections.
 */
public abstract class ThemeSectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Listener interface to handle events that follow user interaction.
   */
  public interface Listener {
    /**
     * Called when user clicks on the "Show all" button in a section.
     */
    void onShowAllButtonClicked(
        String title, ThemeListingItemAdapter adapter, int position);
    /**
     * Called when user clicks on the "Show more" button in a section.
     */
    void onShowMoreButtonClicked(ThemeListingItemAdapter adapter, int position);
    /**
     * Called when user scrolls far enough in a section.
     */
    void onScrolledEnough(ThemeListingItemAdapter adapter, int position);
  }

  /**
   * Parallel lists with one entry per section at the same index. getItemCount counts titles.
   */
  public final List<String> titles = new ArrayList<>();
  public final List<ThemeListingItemAdapter> adapters = new ArrayList<>();
  public final List<Listener> listeners = new ArrayList<>();

  public final String getTitle(int index) {
    return titles.get(index);
  }

  public final ThemeListingItemAdapter getAdapter(int index) {
    return adapters.get(index);
  }

  public final Listener getListener(int index) {
    return listeners.get(index);
  }

  public final void addSection(
      String title, ThemeListingItemAdapter adapter, Listener listener) {
    // The size before adding is the new section's index.
    final int insertPos = getItemCount();
    titles.add(title);
    adapters.add(adapter);
    listeners.add(listener);
    this.notifyItemInserted(insertPos);
  }

  /**
   * Replaces the item view adapter at the specified position.
   * @param position The position of the section whose adapter is replaced.
   * @param adapter The new item view adapter to set at the specified position.
   */
  public final void replaceAdapter(int position, ThemeListingItemAdapter adapter) {
    // Only the adapter is swapped; the title and listener at this index are kept. An out-of-range
    // position throws.
    adapters.set(position, adapter);
    notifyItemChanged(position);
  }

  @Override
  public final int getItemCount() {
    return titles.size();
  }
}
