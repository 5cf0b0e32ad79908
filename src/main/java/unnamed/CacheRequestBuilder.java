package unnamed;

/**
 * Holds the values for building a CacheRequest.
 */
public final class CacheRequestBuilder {
    public String tag;
    public String label;
    public TimeRange range;
    public final String key;

    CacheRequestBuilder(String str) {
        this.key = str;
    }
}
