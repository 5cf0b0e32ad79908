/*
 * Message type carrying an int count and a long timestamp, both starting at zero. Apart from its
 * fields it has only the dispatch hook, the lazily built parser and registration of its default
 * instance.
 */
package unnamed;

public final class RecordStats extends ProtoParser<RecordStats, ProtoParser.MessageBuilder> implements MessageMarker {
    public static volatile Parser<RecordStats> PARSER;
    public static final RecordStats DEFAULT_INSTANCE = new RecordStats();
    public int count_;
    public long timestamp_;

    private RecordStats() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Code 4 (case 3) returns a new RecordStats on each call, whereas code 6 always returns
        // the one shared DEFAULT_INSTANCE. Codes outside 1 to 7 throw.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new RecordStats();
            case 4:
                return new ProtoParser.MessageBuilder<>((char[][][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (RecordStats.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ParserFactory(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCES.put(RecordStats.class, DEFAULT_INSTANCE);
    }
}
