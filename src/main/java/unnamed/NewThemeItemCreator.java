/*
 * Rebuilds theme listing items from a parcel through the item's parcel constructor, and makes the
 * typed arrays the parcel framework fills when it reads lists of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingItemAdapter;

/** Reads a {@link ThemeListingItemAdapter.NewThemeItem} back from a parcel. */
public final class NewThemeItemCreator
    implements Parcelable.Creator<ThemeListingItemAdapter.NewThemeItem> {
  @Override
  public ThemeListingItemAdapter.NewThemeItem createFromParcel(Parcel in) {
    return new ThemeListingItemAdapter.NewThemeItem(in);
  }

  @Override
  public ThemeListingItemAdapter.NewThemeItem[] newArray(int size) {
    return new ThemeListingItemAdapter.NewThemeItem[size];
  }
}
