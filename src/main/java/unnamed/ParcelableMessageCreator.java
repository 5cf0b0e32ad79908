/*
 * Rebuilds a ParcelableMessage from the single byte array that writeToParcel writes. It stores
 * only the bytes, so parsing waits until getMessage supplies a prototype.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelableMessageCreator implements Parcelable.Creator {

  @Override
  public final Object[] newArray(int size) {
    return new ParcelableMessage[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    byte[] createByteArray = parcel.createByteArray();
    return new ParcelableMessage(createByteArray);
  }
}
