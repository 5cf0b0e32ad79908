/*
 * Message type with a nested RecordStats field and a string label. Besides the usual dispatch,
 * lazy parser and default registration, it offers a static helper that sets the stats field from a
 * builder.
 */
package unnamed;

public final class RecordHeader extends ProtoParser<RecordHeader, ProtoParser.MessageBuilder> implements MessageMarker {
    /**
     * DEFAULT_INSTANCE is declared above the static block. By Java's textual initialization order,
     * it is already set when the block puts it into DEFAULT_INSTANCES.
     */
    public static final RecordHeader DEFAULT_INSTANCE = new RecordHeader();
    public RecordStats stats_;
    public String label_ = "";
    public static volatile Parser<RecordHeader> PARSER;

    private RecordHeader() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new RecordHeader();
            case 4:
                return new ProtoParser.MessageBuilder<>((float[][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (RecordHeader.class) {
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

    /**
     * Whatever builder.buildMessage() returns is cast to RecordStats, so a builder for another
     * message type fails here with ClassCastException. The header is changed in place.
     */
    public static void setStats(RecordHeader header, ProtoParser.MessageBuilder builder) {
        header.stats_ = (RecordStats) builder.buildMessage();
    }

    static {
        DEFAULT_INSTANCES.put(RecordHeader.class, DEFAULT_INSTANCE);
    }
}
