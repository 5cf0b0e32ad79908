/*
 * Declares a protobuf-lite message holding a string label, a float and an int, created and parsed
 * through the dispatch method a. The static initializer registers the default instance, and the
 * parser is built around that instance. label_ is set in the constructor, while the float and int
 * keep Java's zero defaults.
 */
package unnamed;

public final class LabeledFloatProto extends GeneratedMessageLite<LabeledFloatProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final LabeledFloatProto DEFAULT_INSTANCE;
    public static volatile Parser<LabeledFloatProto> parser;
    public String label_;
    public float ratio_;
    public int count_;

    private LabeledFloatProto() {
        // Keeps label_ from being null on a fresh instance, unlike Java's default for String
        // fields.
        this.label_ = "";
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
                // Builds the message info around DEFAULT_INSTANCE with one array entry per field.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new LabeledFloatProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((int[][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parserFactory = parser;
                // The volatile parser is read once outside the lock and again inside it, so
                // concurrent first calls still publish a single ParserFactory.
                if (parserFactory == null) {
                    synchronized (LabeledFloatProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            LabeledFloatProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        LabeledFloatProto labeledFloatProto = new LabeledFloatProto();
        DEFAULT_INSTANCE = labeledFloatProto;
        DEFAULT_INSTANCES.put(LabeledFloatProto.class, labeledFloatProto);
    }
}
