/*
 * Rebuilds KeyData from a Parcel by reading id, kind, value and cost in that order, which must
 * match how the parcel was written.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class SubtypeRecordCreator implements Parcelable.Creator {
   @Override
   public final Object[] newArray(int size) {
      return new KeyData[size];
   }

   @Override
   public final Object createFromParcel(Parcel in) {
      int id = in.readInt();
      KeyData.SubtypeKind kind = AttributeReader.readEnum(in, ((KeyData.SubtypeKind) null).values());
      String value = in.readString();
      int cost = in.readInt();
      return new KeyData(id, kind, value, cost);
   }

}
