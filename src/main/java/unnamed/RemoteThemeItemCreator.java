/*
 * Two hooks the platform needs to unparcel this item type; createFromParcel leaves all field
 * reading to the item's own parcel constructor.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.theme.listing.ThemeListingItemAdapter;

/** Reads a {@link ThemeListingItemAdapter.RemoteThemeItem} back from a parcel. */
public final class RemoteThemeItemCreator
    implements Parcelable.Creator<ThemeListingItemAdapter.RemoteThemeItem> {
  @Override
  public ThemeListingItemAdapter.RemoteThemeItem createFromParcel(Parcel in) {
    // The constructor must read the fields in the same order the item wrote them, or later fields
    // come out wrong.
    return new ThemeListingItemAdapter.RemoteThemeItem(in);
  }

  @Override
  public ThemeListingItemAdapter.RemoteThemeItem[] newArray(int size) {
    // Every slot starts null; the caller fills them.
    return new ThemeListingItemAdapter.RemoteThemeItem[size];
  }
}
