/*
 * Rebuilds a CacheRequest from a Parcel laid out as one object header followed by numbered fields,
 * each field header carrying its id in the low 16 bits. The reader checks the header id and
 * bounds, reads fields until the recorded end, skips ids it does not know, and demands that
 * reading stops exactly at that end.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class CacheRequestCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new CacheRequest[i];
    }

    @Override
    public final Object createFromParcel(Parcel p) {
        int u = p.readInt();
        int s = ParcelReader.readSize(p, u);
        int d = p.dataPosition();
        String hs;
        String str;
        if ((u & 0xffff) != 20293) {
            hs = String.valueOf(Integer.toHexString(u));
            str = "Expected object header. Got 0x";
            throw new ParcelParser.ParseException(hs.length() != 0 ? str.concat(hs) : new String(str), p);
        }
        // e is the end of the object's payload; e < d catches a size so large that the int sum
        // wrapped around, and e > dataSize catches a size past the parcel's end. For example d =
        // 100 and s = 40 give e = 140.
        int e = s + d;
        if (e < d || e > p.dataSize()) {
            throw new ParcelParser.ParseException("Size read is invalid start=" + d + " end=" + e, p);
        }
        Bundle bundle = null;
        String key = null;
        String source = null;
        String[] tags = null;
        String label = null;
        // version stays 0 when field 1 is absent.
        int i = 0;
        while (true) {
            if (p.dataPosition() >= e) {
                break;
            }
            int fieldHeader = p.readInt();
            switch (fieldHeader & 0xffff) {
            case 1: {
                int subSize = ParcelReader.readSize(p, fieldHeader);
                if (subSize != 4) {
                    hs = Integer.toHexString(subSize);
                    throw new ParcelParser.ParseException("Expected size 4 got " + subSize + "" + hs + ")", p);
                }
                i = p.readInt();
                continue;
            }
            case 2:
                key = ParcelReader.readString(p, fieldHeader);
                continue;
            case 3:
                label = ParcelReader.readString(p, fieldHeader);
                continue;
            case 4: {
                int subSize = ParcelReader.readSize(p, fieldHeader);
                int subEnd = p.dataPosition();
                if (subSize == 0) {
                    tags = null;
                } else {
                    tags = p.createStringArray();
                    // Jumps to payload start plus declared size, so the next field is read from
                    // its own header however many bytes createStringArray consumed.
                    p.setDataPosition(subSize + subEnd);
                }
                continue;
            }
            case 5:
                source = ParcelReader.readString(p, fieldHeader);
                continue;
            case 6: {
                int subSize = ParcelReader.readSize(p, fieldHeader);
                int subEnd = p.dataPosition();
                if (subSize == 0) {
                    bundle = null;
                } else {
                    bundle = p.readBundle();
                    p.setDataPosition(subSize + subEnd);
                }
                continue;
            }
            default:
                // Unknown field ids are skipped by their declared size, so a writer may add fields
                // this reader does not know.
                p.setDataPosition(ParcelReader.readSize(p, fieldHeader) + p.dataPosition());
                continue;
            }
        }
        if (p.dataPosition() != e) {
            throw new ParcelParser.ParseException("Overread allowed size end=" + e, p);
        }
        return new CacheRequest(i, key, label, tags, source, bundle);
    }
}
