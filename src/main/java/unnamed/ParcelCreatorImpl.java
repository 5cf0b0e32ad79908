/*
 * Recreates MozcMultiSelectListPreference.SavedState objects from a Parcel and makes typed arrays
 * of them for Parcelable.Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.japanese.preference.widget.MozcMultiSelectListPreference;

public final class ParcelCreatorImpl implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int size) {
    return new MozcMultiSelectListPreference.SavedState[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new MozcMultiSelectListPreference.SavedState(parcel);
  }
}
