/*
 * Rebuilds a Query from a Parcel, reading key, selection, arguments and ordering in the order
 * Query.writeToParcel writes them; newArray supplies typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryCreator implements Parcelable.Creator {
    QueryCreator() {
    }

    public final Query[] newArray(int size) {
        return new Query[size];
    }

    public final Query createFromParcel(Parcel source) {
        String key = source.readString();
        String selection = source.readString();
            String[] selectionArgs = source.createStringArray();
        String orderBy = source.readString();
        return new Query(key, selection, selectionArgs, orderBy);
    }
}
