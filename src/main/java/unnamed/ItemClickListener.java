/*
 * Forwards a click on a theme tile to its item, along with the adapter, the adapter's listener and
 * the tile's position at click time.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingItemAdapter;

/** Hands a click on a theme tile to the adapter's listener, with the tile's current position. */
public final class ItemClickListener implements View.OnClickListener {
  public final ThemeListingItemAdapter adapter;
  public final ThemeListingItemAdapter.Item item;
  public final RecyclerView.ViewHolder viewHolder;

  public ItemClickListener(ThemeListingItemAdapter adapter, ThemeListingItemAdapter.Item item,
      RecyclerView.ViewHolder viewHolder) {
    this.adapter = adapter;
    this.item = item;
    this.viewHolder = viewHolder;
  }

  @Override
  public void onClick(View view) {
    // The position is read now, not at bind time, because the holder may have moved; NO_POSITION,
    // during a pending layout or after removal, drops the click.
    int position = viewHolder.getAdapterPosition();
    if (position != RecyclerView.NO_POSITION) {
      item.onClick(adapter.listener, adapter, position);
    }
  }
}
