/*
 * An extendable message type holding three lists of strings, a list of EventRecord entries, four
 * boolean flags, a bit field and a memoized initialization byte. All four lists start as the
 * shared empty list and the flags keep Java's false default. dynamicMethod answers the runtime's
 * 1-based operation codes with that byte, schema info, instances, builders or a lazily built
 * parser. The static block registers DEFAULT_INSTANCE in GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class StringListOptions extends GeneratedMessage.ExtendableMessage<StringListOptions, GeneratedMessage.ExtendableBuilder> implements MessageMarker {
    public static volatile Parser<StringListOptions> PARSER;
    public static final StringListOptions DEFAULT_INSTANCE = new StringListOptions();

    public int bitField0_;
    public ProtobufList<String> requiredStrings_;
    public ProtobufList<String> optionalStrings_;
    public ProtobufList<String> repeatedStrings_;
    public ProtobufList<EventRecord> uninterpretedOption_;
    public boolean hasRequired_;
    public boolean hasOptional_;
    public boolean hasDeprecated_;
    public boolean hasRepeated_;
    public byte memoizedIsInitialized;

    private StringListOptions() {
        memoizedIsInitialized = 2;
        // Each list is the same shared empty instance, cast through the raw type to its element
        // type.
        requiredStrings_ = (ProtobufList<String>) (ProtobufList) EmptyProtobufList.INSTANCE;
        optionalStrings_ = (ProtobufList<String>) (ProtobufList) EmptyProtobufList.INSTANCE;
        repeatedStrings_ = (ProtobufList<String>) (ProtobufList) EmptyProtobufList.INSTANCE;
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
                // A non-null arg records 1 and null records 0, replacing the starting value 2.
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                // Ten entries, with EventRecord.class last at index 9 and no class entry for the
                // string lists.
                Object[] objects = {"", "", "", "", "", "", "", "", "", EventRecord.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new StringListOptions();
                break;
            case 4:
                // The typed null only selects which ExtendableBuilder constructor overload runs.
                result = new GeneratedMessage.ExtendableBuilder<>((int[]) null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    // The second read under the lock stops two first callers from each building a
                    // parser.
                    synchronized (StringListOptions.class) {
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
        GeneratedMessage.DEFAULT_INSTANCES.put(StringListOptions.class, DEFAULT_INSTANCE);
    }
}
