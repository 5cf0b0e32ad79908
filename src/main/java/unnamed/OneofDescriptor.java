/*
 * A message type holding a name string, a number and a nested EnumOptions, plus a bit field and a
 * memoized initialization byte. dynamicMethod answers the runtime's 1-based operation codes, with
 * schema info of four string entries and no class reference, and builds the shared parser lazily
 * from DEFAULT_INSTANCE under the class lock. The static block registers DEFAULT_INSTANCE in
 * GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class OneofDescriptor extends GeneratedMessage<OneofDescriptor, GeneratedMessage.MessageBuilder> implements MessageMarker {
    public static volatile Parser<OneofDescriptor> PARSER;
    public static final OneofDescriptor DEFAULT_INSTANCE = new OneofDescriptor();

    public int bitField0_;
    public String name_;
    /**
     * Stays null until assigned, since the constructor sets only the memoized byte and name_.
     */
    public EnumOptions options_;
    public int number_;
    public byte memoizedIsInitialized;

    private OneofDescriptor() {
        memoizedIsInitialized = 2;
        name_ = "";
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
                // A non-null arg records 1 and null records 0, so the constructor's 2 is seen only
                // before the first call of this case.
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                Object[] objects = {"", "", "", ""};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new OneofDescriptor();
                break;
            case 4:
                // The typed null only selects which MessageBuilder constructor overload runs.
                result = new GeneratedMessage.MessageBuilder<>((float[][][][][][][][][][]) null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    synchronized (OneofDescriptor.class) {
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
        GeneratedMessage.DEFAULT_INSTANCES.put(OneofDescriptor.class, DEFAULT_INSTANCE);
    }
}
