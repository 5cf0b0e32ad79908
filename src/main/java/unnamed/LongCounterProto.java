/*
 * Declares a protobuf-lite message of five int and three long fields, all starting at 0 because
 * the private constructor sets nothing. Instances come from the dispatch method a: index 4 makes a
 * fresh one, index 6 returns the shared default, and index 7 returns a lazily built parser over
 * that default.
 */
package unnamed;

public final class LongCounterProto extends GeneratedMessageLite<LongCounterProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final LongCounterProto DEFAULT_INSTANCE;
    public static volatile Parser<LongCounterProto> parser;
    public int depth_;
    public int flags_;
    public int mode_;
    public int endIndex_;
    public int startIndex_;
    public long endOffset_;
    public long startOffset_;
    public long timestamp_;

    private LongCounterProto() {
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
                // Eight array entries, one per declared field, tied to DEFAULT_INSTANCE.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new LongCounterProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((char[][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parserFactory = parser;
                if (parserFactory == null) {
                    synchronized (LongCounterProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            LongCounterProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                // Indices below 1 or above 7 land here and throw, so callers may pass only the
                // seven handled values.
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Runs once at class load, so the default instance exists before any parser can wrap it.
        LongCounterProto longCounterProto = new LongCounterProto();
        DEFAULT_INSTANCE = longCounterProto;
        DEFAULT_INSTANCES.put(LongCounterProto.class, longCounterProto);
    }
}
