/*
 * Holds a request made of a required key, an optional label, tag array, source and time range,
 * plus a version number, all in final fields. It is flattened into a Parcel as numbered fields
 * inside one object header, and CacheRequestCreator reads those field numbers back through the
 * constructor that takes a Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;

/**
 * Parcelable request sent to the training cache when selecting training data.
 */
public final class CacheRequest implements Parcelable {

    public static final Parcelable.Creator<CacheRequest> CREATOR = new CacheRequestCreator();

    public static CacheRequestBuilder builder(String name) {
        return new CacheRequestBuilder(name);
    }

    public final String[] tags;

    public final int version;

    public final String key;
    public final String label;
    public final String source;

    public final TimeRange timeRange;

    CacheRequest(int versionCode, String str, String str2, String[] strArr, String str3, Bundle bundle) {
        this(versionCode, str, str2, strArr, str3, BundleHelper.readMessage(bundle, TimeRange.defaultInstance));
    }

    CacheRequest(String str, String label, String[] strArr, String str2, TimeRange tempTimeRange) {
        this(1, str, label, strArr, str2, tempTimeRange);
    }

    public CacheRequest(int i, String str, String str2, String[] strArr, String str3, TimeRange tempTimeRange) {
        // A null key can never pass, since isEmpty() below would dereference it; an empty key
        // reaches checkArgument as false.
        Preconditions.checkNotNull(str);
        Preconditions.checkArgument(!str.isEmpty());
        version = i;
        key = str;
        label = str2;
        tags = strArr;
        source = str3;
        timeRange = tempTimeRange;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The object header opened here stays open while fields 1 to 6 are written and is closed
        // by the final endHeader, so every field write must sit between the two calls.
        int beginObjectHeader = ParcelReader.beginHeader(dest, 20293);
        // Header of field 1 with a 4-byte payload.
        dest.writeInt(262145);
        dest.writeInt(version);
        ParcelReader.writeString(dest, 2, key);
        ParcelReader.writeString(dest, 3, label);
        String[] tags = this.tags;
        // Field 4 is left out when tags is null, and the reader then leaves tags null as well.
        if (tags != null) {
            int tagsHeader = ParcelReader.beginHeader(dest, 4);
            dest.writeStringArray(tags);
            ParcelReader.endHeader(dest, tagsHeader);
        }
        ParcelReader.writeString(dest, 5, source);
        Bundle bundle = BundleHelper.writeMessage(timeRange);
        // When writeMessage yields null, field 6 is omitted and the reader passes a null Bundle to
        // the Bundle constructor.
        if (bundle != null) {
            int bundleHeader = ParcelReader.beginHeader(dest, 6);
            dest.writeBundle(bundle);
            ParcelReader.endHeader(dest, bundleHeader);
        }
        ParcelReader.endHeader(dest, beginObjectHeader);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = true;
        if (this != obj) {
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            CacheRequest cacheRequest = (CacheRequest) obj;
            // version is not compared, so requests that differ only in version are equal; tags are
            // compared by content, not by reference.
            if (!Objects.equals(key, cacheRequest.key) || !Objects.equals(label, cacheRequest.label) || !Arrays.equals(tags, cacheRequest.tags) || !Objects.equals(source, cacheRequest.source) || !Objects.equals(timeRange, cacheRequest.timeRange)) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public final int hashCode() {
        // Uses the same fields as equals, with tags hashed by content, so equal requests get equal
        // hash codes.
        return Objects.hash(key, label, Arrays.hashCode(tags), source, timeRange);
    }
}
