/*
 * Parcelable creator: createFromParcel hands the parcel to the DataPackageDef constructor, and
 * newArray gives an empty array of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.inputmethod.libs.dataservice.download.DataPackageDef;

/** Reads a {@link DataPackageDef} back from a parcel. */
public final class DataPackageDefCreator implements Parcelable.Creator<DataPackageDef> {
  @Override
  public DataPackageDef createFromParcel(Parcel in) {
    return new DataPackageDef(in);
  }

  @Override
  public DataPackageDef[] newArray(int size) {
    return new DataPackageDef[size];
  }
}
