/*
 * Android's Parcelable machinery calls this creator to rebuild Stroke objects, and arrays of them,
 * from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.handwriting.base.Stroke;

/** Reads a stroke back from a parcel. */
public final class StrokeCreator implements Parcelable.Creator<Stroke> {
  @Override
  public Stroke createFromParcel(Parcel parcel) {
    return new Stroke(parcel);
  }

  @Override
  public Stroke[] newArray(int size) {
    // The slots of the new array start as null.
    return new Stroke[size];
  }
}
