package unnamed;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Writes and reads the nullable arguments of remote calls. */
public final class ParcelHelper {
  private ParcelHelper() {}

  /** Writes the interface's binder (or null). */
  public static void write(Parcel parcel, IInterface value) {
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  /** Writes a presence mark, then the value. */
  public static void write(Parcel parcel, Parcelable value) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, 0);
    }
  }

  /** Reads what {@link #write(Parcel, Parcelable)} wrote. */
  public static <T> T read(Parcel parcel, Parcelable.Creator<T> creator) {
    return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
  }
}
