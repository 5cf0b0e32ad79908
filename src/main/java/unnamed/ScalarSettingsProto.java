/*
 * Declares a protobuf-lite message with a float and two int fields, all starting at zero because
 * the private constructor sets nothing. The runtime reaches it only through the dispatch method a.
 * The static initializer registers the default instance under this class, so it can be looked up
 * by type.
 */
package unnamed;

public final class ScalarSettingsProto extends GeneratedMessageLite<ScalarSettingsProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final ScalarSettingsProto DEFAULT_INSTANCE;
    public static volatile Parser<ScalarSettingsProto> parser;
    public float ratio_;
    public int primaryValue_;
    public int secondaryValue_;

    private ScalarSettingsProto() {
    }

    // Generated-message operations, selected by method index.
    @Override
    protected final Object a(int i, Object obj) {
        Object parserFactory;
        // Subtracting one maps the runtime's index 1 to case 0; index 5 hands out a new Builder
        // and index 7 the shared parser.
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ScalarSettingsProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((float[][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                parserFactory = parser;
                if (parserFactory == null) {
                    // Locks on the class object, so two threads racing on the first parser request
                    // create only one.
                    synchronized (ScalarSettingsProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            ScalarSettingsProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ScalarSettingsProto scalarSettingsProto = new ScalarSettingsProto();
        DEFAULT_INSTANCE = scalarSettingsProto;
        DEFAULT_INSTANCES.put(ScalarSettingsProto.class, scalarSettingsProto);
    }
}
