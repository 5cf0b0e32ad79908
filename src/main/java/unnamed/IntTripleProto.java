/*
 * Declares a protobuf-lite message of three int fields, all starting at 0 because the constructor
 * sets nothing. The runtime reaches it only through the dispatch method a. The static initializer
 * builds the default instance and registers it under this class, and the parser is created on
 * first request and then shared.
 */
package unnamed;

public final class IntTripleProto extends GeneratedMessageLite<IntTripleProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final IntTripleProto DEFAULT_INSTANCE;
    public static volatile Parser<IntTripleProto> parser;
    public int width_;
    public int height_;
    public int depth_;

    private IntTripleProto() {
    }

    // Generated-message operations, selected by method index.
    @Override
    protected final Object a(int i, Object obj) {
        Object parserFactory;
        // The index is shifted by one: 1 gives byte 1, 2 gives null, 3 the message info, 4 a new
        // instance, 5 a builder, 6 the default instance and 7 the parser. Any other index throws.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new IntTripleProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((char[][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parserFactory = parser;
                if (parserFactory == null) {
                    synchronized (IntTripleProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            IntTripleProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        IntTripleProto intTripleProto = new IntTripleProto();
        DEFAULT_INSTANCE = intTripleProto;
        DEFAULT_INSTANCES.put(IntTripleProto.class, intTripleProto);
    }
}
