/*
 * Defines a message type with two string fields, a nested payload and an initialization byte, all
 * reached through invoke's integer codes. A static block builds the single default instance and
 * registers it under CacheEntry.class, and the parser is created lazily from that instance and
 * then shared by all callers.
 */
package unnamed;

/**
 * Entry message listed in a CacheSnapshot.
 */
public final class CacheEntry extends ProtoParser<CacheEntry, ProtoParser.MessageBuilder> implements MessageMarker {

    public String key;
    public String value;
    public MessagePayload payload;
    public byte memoizedInitialized;

    public static final CacheEntry defaultInstance;
    public static volatile Parser<CacheEntry> parser;

    @Override
    protected final Object invoke(int method, Object arg) {
        // Codes 1 to 7 map to cases 0 to 6 after subtracting one; any other code, 0 included,
        // throws UnsupportedOperationException.
        switch (method - 1) {
        case 0:
            return memoizedInitialized;
        case 1:
            // Stores 1 when arg is non-null and 0 when it is null, replacing the 2 set by the
            // constructor.
            memoizedInitialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
        case 2:
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ""});
        case 3:
            return new CacheEntry();
        case 4:
            return new ProtoParser.MessageBuilder<>((int[][]) null);
        case 5:
            return defaultInstance;
        case 6:
            Parser<CacheEntry> value = parser;
            if (value != null) {
                return value;
            }
            synchronized (CacheEntry.class) {
                value = parser;
                if (value == null) {
                    ParserFactory factory = new ParserFactory<>(defaultInstance);
                    value = factory;
                    parser = factory;
                }
            }
            return parser;
        default:
            throw new UnsupportedOperationException();
        }
    }

    static {
        CacheEntry cacheEntry = new CacheEntry();
        defaultInstance = cacheEntry;
        ProtoParser.DEFAULT_INSTANCES.put(CacheEntry.class, cacheEntry);
    }

    private CacheEntry() {
        memoizedInitialized = 2;
        key = "";
        value = "";
    }
}
