/*
 * Message type joining a RecordHeader and a ColumnMap body, both null until set. Like the other
 * messages it serves framework requests by dispatch, builds its parser lazily and registers its
 * default instance; it also adds a static header setter.
 */
package unnamed;

public final class TableSchema extends ProtoParser<TableSchema, ProtoParser.MessageBuilder> implements MessageMarker {
    public static final TableSchema DEFAULT_INSTANCE = new TableSchema();
    public RecordHeader header_;
    public ColumnMap body_;
    public static volatile Parser<TableSchema> PARSER;

    private TableSchema() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ""});
            case 3:
                return new TableSchema();
            case 4:
                // The null is cast only to select a MessageBuilder constructor overload; no array
                // is passed.
                return new ProtoParser.MessageBuilder<>((int[][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (TableSchema.class) {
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

    /**
     * Replaces schema.header_ with the message built from builder, cast to RecordHeader; body_ is
     * left as it was.
     */
    public static void setHeader(TableSchema schema, ProtoParser.MessageBuilder builder) {
        schema.header_ = (RecordHeader) builder.buildMessage();
    }

    static {
        DEFAULT_INSTANCES.put(TableSchema.class, DEFAULT_INSTANCE);
    }
}
