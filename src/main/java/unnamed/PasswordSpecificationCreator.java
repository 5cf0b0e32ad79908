/*
 * Rebuilds a PasswordSpecification from a parcel written as a run of tagged fields. Each field
 * starts with an int whose low 16 bits give the field id. Ids 1 to 5 fill the character string, a
 * string list, an integer list, and the minimum and maximum lengths. Unknown ids are skipped, so
 * fields may arrive in any order, and any missing field keeps null or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.credentials.PasswordSpecification;

import java.util.ArrayList;

public final class PasswordSpecificationCreator implements Parcelable.Creator {

  @Override
  public final Object[] newArray(int size) {
    return new PasswordSpecification[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    ArrayList<String> arrayList = null;
    ArrayList<Integer> arrayList2 = null;
    // The returned value is the end position of the object, and the loop reads fields until the
    // data position reaches it.
    int start = ParcelReader.validateObjectHeader(parcel);
    String chars = null;
    int minLengthVal = 0;
    int maxLengthVal = 0;
    while (parcel.dataPosition() < start) {
      int parcelReaderToken = parcel.readInt();
      // For example, a token of 0x00100003 selects field 3; the full token is still passed to the
      // ParcelReader calls.
      switch (65535 & parcelReaderToken) {
      case 1:
        chars = ParcelReader.createString(parcel, parcelReaderToken);
        continue;
      case 2:
        int length = ParcelReader.readSize(parcel, parcelReaderToken);
        int startPos = parcel.dataPosition();
        // A zero-length field yields a null list rather than an empty one.
        if (length == 0) {
          arrayList = null;
        } else {
          ArrayList<String> createStringArrayList = parcel.createStringArrayList();
          // After reading, the position jumps to the field's end by its declared size, so that
          // size, not the list's content, decides where the next token is read.
          parcel.setDataPosition(length + startPos);
          arrayList = createStringArrayList;
        }
        continue;
      case 3:
        length = ParcelReader.readSize(parcel, parcelReaderToken);
        startPos = parcel.dataPosition();
        if (length == 0) {
          arrayList2 = null;
        } else {
          ArrayList<Integer> arrayList22 = new ArrayList<>();
          // The payload is a count followed by that many ints; for example, 2, 7, 9 gives [7, 9].
          int readInt = parcel.readInt();
          for (int j = 0; j < readInt; j++) {
            arrayList22.add(Integer.valueOf(parcel.readInt()));
          }
          parcel.setDataPosition(startPos + length);
          arrayList2 = arrayList22;
        }
        continue;
      case 4:
        minLengthVal = ParcelReader.readInt(parcel, parcelReaderToken);
        continue;
      case 5:
        maxLengthVal = ParcelReader.readInt(parcel, parcelReaderToken);
        continue;
      default:
        ParcelReader.skipUnknownField(parcel, parcelReaderToken);
      }
    }
    ParcelReader.ensureAtEnd(parcel, start);
    return new PasswordSpecification(chars, arrayList, arrayList2, minLengthVal, maxLengthVal);
  }

}
