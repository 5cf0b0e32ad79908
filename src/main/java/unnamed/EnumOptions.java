/*
 * An extendable message type holding a bit field, a deprecated flag, a memoized initialization
 * byte and a list of EventRecord entries. Its dynamicMethod answers the runtime's operation codes
 * with that byte, schema info, new instances or builders, the shared default instance, or a parser
 * built lazily from that instance. The static block registers DEFAULT_INSTANCE in
 * GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class EnumOptions extends GeneratedMessage.ExtendableMessage<EnumOptions, GeneratedMessage.ExtendableBuilder> implements MessageMarker {
    /**
     * Volatile so that a thread reading a non-null value also sees the parser that case 6 fully
     * built.
     */
    public static volatile Parser<EnumOptions> PARSER;
    public static final EnumOptions DEFAULT_INSTANCE = new EnumOptions();

    public int bitField0_;
    public boolean deprecated_;
    public byte memoizedIsInitialized;
    public ProtobufList<EventRecord> uninterpretedOption_;

    private EnumOptions() {
        memoizedIsInitialized = 2;
        // Starts as the shared empty list, cast through the raw type to fit the EventRecord
        // element type.
        uninterpretedOption_ = (ProtobufList<EventRecord>) (ProtobufList) EmptyProtobufList.INSTANCE;
    }

    // method - 1: 0 memoized state, 1 set memoized state, 2 schema info, 3 new instance,
    // 4 new builder, 5 default instance, 6 parser
    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        Object result;
        switch (method - 1) {
            case 0:
                result = memoizedIsInitialized;
                break;
            case 1:
                // A non-null arg stores 1 and null stores 0, replacing the starting value 2.
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                Object[] objects = {"", "", "", EventRecord.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new EnumOptions();
                break;
            case 4:
                // The char literal only selects which ExtendableBuilder constructor overload runs.
                result = new GeneratedMessage.ExtendableBuilder<>('\0');
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    synchronized (EnumOptions.class) {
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
        GeneratedMessage.DEFAULT_INSTANCES.put(EnumOptions.class, DEFAULT_INSTANCE);
    }
}
