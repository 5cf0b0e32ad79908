/*
 * Defines a message holding a version, a name, a list of CacheEntry messages and a CacheStats,
 * driven through invoke's integer codes like the other messages here. entries starts as the shared
 * ProtoArrayList.EMPTY_LIST, and addEntry swaps in a mutable copy before adding whenever isMutable
 * reports false.
 */
package unnamed;

/**
 * Message holding a list of cache entries and their stats.
 */
public final class CacheSnapshot extends ProtoParser<CacheSnapshot, ProtoParser.MessageBuilder> implements MessageMarker {

    /**
     * Grows by copying: an empty immutable list gets capacity 10, one of size 4 gets 8. The built
     * message is cast to CacheEntry, so a builder of another type fails with ClassCastException.
     */
    public static void addEntry(CacheSnapshot builder, ProtoParser.MessageBuilder values) {
        if (!builder.entries.isMutable()) {
            ProtoList<CacheEntry> list = builder.entries;
            int size = list.size();
            builder.entries = list.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
        }
        builder.entries.add((CacheEntry) values.build());
    }

    public int version;
    public String name;
    public ProtoList<CacheEntry> entries;
    public CacheStats stats;
    public byte memoizedInitialized;

    public static final CacheSnapshot defaultInstance;
    public static volatile Parser<CacheSnapshot> parser;

    @Override
    protected final Object invoke(int method, Object arg) {
        switch (method - 1) {
        case 0:
            return memoizedInitialized;
        case 1:
            // Stores 1 when arg is non-null and 0 otherwise, replacing the 2 set by the
            // constructor.
            memoizedInitialized = arg == null ? (byte) 0 : (byte) 1;
            return null;
        case 2:
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", CacheEntry.class});
        case 3:
            return new CacheSnapshot();
        case 4:
            return new ProtoParser.MessageBuilder<>((float[][]) null);
        case 5:
            return defaultInstance;
        case 6:
            Parser<CacheSnapshot> value = parser;
            if (value != null) {
                return value;
            }
            synchronized (CacheSnapshot.class) {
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
        CacheSnapshot cacheSnapshot = new CacheSnapshot();
        defaultInstance = cacheSnapshot;
        ProtoParser.DEFAULT_INSTANCES.put(CacheSnapshot.class, cacheSnapshot);
    }

    private CacheSnapshot() {
        memoizedInitialized = 2;
        name = "";
        entries = (ProtoList<CacheEntry>) (ProtoList) ProtoArrayList.EMPTY_LIST;
    }
}
