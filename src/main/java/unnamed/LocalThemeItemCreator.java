/*
 * Parcelable creator for LocalThemeItem. createFromParcel hands the parcel to the item's Parcel
 * constructor, and newArray makes a typed array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingItemAdapter;

/** Reads a {@link ThemeListingItemAdapter.LocalThemeItem} back from a parcel. */
public final class LocalThemeItemCreator
    implements Parcelable.Creator<ThemeListingItemAdapter.LocalThemeItem> {
  @Override
  public ThemeListingItemAdapter.LocalThemeItem createFromParcel(Parcel in) {
    return new ThemeListingItemAdapter.LocalThemeItem(in);
  }

  @Override
  public ThemeListingItemAdapter.LocalThemeItem[] newArray(int size) {
    return new ThemeListingItemAdapter.LocalThemeItem[size];
  }
}
