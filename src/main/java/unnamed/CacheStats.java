/*
 * Defines a message of three long times, a count and three flags, reached through invoke's integer
 * codes; codes outside 1 to 7 throw. It keeps no initialization byte: code 1 always answers 1 and
 * code 2 does nothing. The default instance is registered in the static block, and the parser is
 * created once under the class lock.
 */
package unnamed;

/**
 * Stats message carried by a CacheSnapshot.
 */
public final class CacheStats extends ProtoParser<CacheStats, ProtoParser.MessageBuilder> implements MessageMarker {

    public long startTime;
    public long minTime;
    public long maxTime;
    public int count;
    public boolean filtered;
    public boolean truncated;
    public boolean complete;

    public static final CacheStats defaultInstance;
    public static volatile Parser<CacheStats> parser;

    @Override
    protected final Object invoke(int method, Object arg) {
        switch (method - 1) {
        case 0:
            return (byte) 1;
        case 1:
            return null;
        case 2:
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", "", "", ""});
        case 3:
            return new CacheStats();
        case 4:
            return new ProtoParser.MessageBuilder<>((char[][][]) null);
        case 5:
            return defaultInstance;
        case 6:
            // The volatile read skips the lock once parser is set, and the second read inside the
            // lock stops two threads from each creating one.
            Parser<CacheStats> value = parser;
            if (value != null) {
                return value;
            }
            synchronized (CacheStats.class) {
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
        CacheStats cacheStats = new CacheStats();
        defaultInstance = cacheStats;
        ProtoParser.DEFAULT_INSTANCES.put(CacheStats.class, cacheStats);
    }

    private CacheStats() {
    }
}
