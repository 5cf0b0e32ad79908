/*
 * A non-extendable message type whose state is a memoized initialization byte and a list of
 * UninterpretedOption entries. dynamicMethod maps each operation code, less one, to one of several
 * results: reading or setting that byte, schema info naming UninterpretedOption.class, a fresh
 * instance or builder, the default instance, or a parser created lazily under the class lock. The
 * static block puts DEFAULT_INSTANCE into GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class ExtensionRangeOptions extends GeneratedMessage<ExtensionRangeOptions, GeneratedMessage.MessageBuilder> implements MessageMarker {
    public static volatile Parser<ExtensionRangeOptions> PARSER;
    public static final ExtensionRangeOptions DEFAULT_INSTANCE = new ExtensionRangeOptions();

    public byte memoizedIsInitialized;
    public ProtobufList<UninterpretedOption> uninterpretedOption_;

    private ExtensionRangeOptions() {
        memoizedIsInitialized = 2;
        uninterpretedOption_ = (ProtobufList<UninterpretedOption>) (ProtobufList) EmptyProtobufList.INSTANCE;
    }

    // method - 1: 0 memoized state, 1 set memoized state, 2 schema info, 3 new instance,
    // 4 new builder, 5 default instance, 6 parser
    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        Object result;
        // Codes outside 1 to 7 fall to the default branch and throw UnsupportedOperationException;
        // code 8, for example, becomes case 7.
        switch (method - 1) {
            case 0:
                result = memoizedIsInitialized;
                break;
            case 1:
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                Object[] objects = {"", UninterpretedOption.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new ExtensionRangeOptions();
                break;
            case 4:
                // The typed null only selects which MessageBuilder constructor overload runs.
                result = new GeneratedMessage.MessageBuilder<>((char[][][][][][][][][][][][]) null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    // Rechecks PARSER under the lock so two threads that both read null end up
                    // sharing one parser.
                    synchronized (ExtensionRangeOptions.class) {
                        result = PARSER;
                        if (result == null) {
                            ParserFactory parser = new ParserFactory<>(DEFAULT_INSTANCE);
                            result = parser;
                            PARSER = parser;
                        }
                    }
                }
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return result;
    }

    static {
        GeneratedMessage.DEFAULT_INSTANCES.put(ExtensionRangeOptions.class, DEFAULT_INSTANCE);
    }
}
