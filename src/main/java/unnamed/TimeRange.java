/*
 * Defines a message with a start and an end time in milliseconds, reached through invoke's integer
 * codes in the same layout as the other messages here. It keeps no initialization byte, so code 1
 * always answers 1 and code 2 does nothing. The static block registers the default instance, which
 * CacheRequest's Bundle constructor hands to BundleHelper.readMessage; the parser is made lazily
 * under the class lock.
 */
package unnamed;

/**
 * Time range message passed with a CacheRequest.
 */
public final class TimeRange extends ProtoParser<TimeRange, ProtoParser.MessageBuilder> implements MessageMarker {

    public long startMillis;
    public long endMillis;

    public static final TimeRange defaultInstance;
    public static volatile Parser<TimeRange> parser;

    @Override
    protected final Object invoke(int method, Object arg) {
        switch (method - 1) {
        case 0:
            return (byte) 1;
        case 1:
            return null;
        case 2:
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", ""});
        case 3:
            return new TimeRange();
        case 4:
            return new ProtoParser.MessageBuilder<>((char[][]) null);
        case 5:
            return defaultInstance;
        case 6:
            Parser<TimeRange> value = parser;
            if (value != null) {
                return value;
            }
            synchronized (TimeRange.class) {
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
        TimeRange timeRange = new TimeRange();
        defaultInstance = timeRange;
        ProtoParser.DEFAULT_INSTANCES.put(TimeRange.class, timeRange);
    }

    private TimeRange() {
    }
}
