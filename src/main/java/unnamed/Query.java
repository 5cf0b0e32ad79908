/*
 * Carries a row key, an optional selection with its arguments, and an ordering, all final after
 * construction. Instances come from QueryBuilder or from QueryCreator after parceling, and
 * writeToParcel writes the four fields in the order QueryCreator reads them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/** Value object maintaining query parameters to use for access */
public final class Query implements Parcelable {

    public static QueryBuilder builder(String key) {
        // TextUtils.isEmpty is true for null and for an empty string, so both are rejected.
        Preconditions.checkArgument(!TextUtils.isEmpty(key));
        return new QueryBuilder(key);
    }

    public final String key;

    public final String selection;
    public final String[] selectionArgs;

    public final String orderBy;

    Query(String key, String selection, String[] selectionArgs, String orderBy) {
        this.key = key;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.orderBy = orderBy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.key);
        dest.writeString(this.selection);
        dest.writeStringArray(this.selectionArgs);
        dest.writeString(this.orderBy);
    }

    public static final Creator<Query> CREATOR = new QueryCreator();

}
