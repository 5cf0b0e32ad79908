/*
 * A Parcelable creator that rebuilds each Stroke.Point through the point's parcel constructor and
 * allocates arrays of points.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.libraries.handwriting.base.Stroke;

/** Reads a stroke's point back from a parcel. */
public final class PointCreator implements Parcelable.Creator<Stroke.Point> {
  @Override
  public Stroke.Point createFromParcel(Parcel parcel) {
    return new Stroke.Point(parcel);
  }

  @Override
  public Stroke.Point[] newArray(int size) {
    return new Stroke.Point[size];
  }
}
