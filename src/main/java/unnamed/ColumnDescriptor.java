/*
 * Message type holding a string name and a byte-data type field, whose framework hooks are all
 * served by one integer-keyed dispatch method. The class registers its shared default instance in
 * the inherited DEFAULT_INSTANCES map when it initializes, and builds its parser lazily on first
 * request.
 */
package unnamed;

public final class ColumnDescriptor extends ProtoParser<ColumnDescriptor, ProtoParser.MessageBuilder> implements MessageMarker {
    public static volatile Parser<ColumnDescriptor> PARSER;
    public static final ColumnDescriptor DEFAULT_INSTANCE = new ColumnDescriptor();
    public String name_ = "";
    public ByteData type_ = ByteData.EMPTY;

    private ColumnDescriptor() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0) {
        // Request codes 1 to 7 become cases 0 to 6 once one is subtracted. Code 1 yields the byte
        // 1, code 2 yields null and code 7 yields the shared parser; any other code throws
        // UnsupportedOperationException.
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new ColumnDescriptor();
            case 4:
                return new ProtoParser.MessageBuilder<>((int[][][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ColumnDescriptor.class) {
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

    static {
        DEFAULT_INSTANCES.put(ColumnDescriptor.class, DEFAULT_INSTANCE);
    }
}
