/*
 * Declares a protobuf-lite message of two strings, a long and two ints, with the strings starting
 * non-null and the numbers at zero. Like the other lite messages here, it is created, described
 * and parsed through the dispatch method a. The static initializer publishes the default instance
 * that the parser is built around.
 */
package unnamed;

public final class StringPairProto extends GeneratedMessageLite<StringPairProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final StringPairProto DEFAULT_INSTANCE;
    public static volatile Parser<StringPairProto> parser;
    public String title_;
    public String summary_;
    public long timestamp_;
    public int level_;
    public int kind_;

    private StringPairProto() {
        this.title_ = "";
        this.summary_ = "";
    }

    // Generated-message operations, selected by method index.
    @Override
    protected final Object a(int i, Object obj) {
        Object parserFactory;
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // Five array entries, one per field, built around DEFAULT_INSTANCE.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new StringPairProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((float[][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parserFactory = parser;
                // The fast path skips the lock once the parser exists; the second read inside the
                // lock stops a duplicate factory.
                if (parserFactory == null) {
                    synchronized (StringPairProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            StringPairProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                // Unhandled indices throw UnsupportedOperationException.
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once on class load, before any parser request.
        StringPairProto stringPairProto = new StringPairProto();
        DEFAULT_INSTANCE = stringPairProto;
        DEFAULT_INSTANCES.put(StringPairProto.class, stringPairProto);
    }
}
