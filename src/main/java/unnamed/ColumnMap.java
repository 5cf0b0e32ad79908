/*
 * Message type holding one map from string keys to FieldValue messages, which starts as
 * MapStorage.EMPTY. It answers framework requests through dispatch, registers its default instance
 * during class initialization and creates its parser once, lazily.
 */
package unnamed;

public final class ColumnMap extends ProtoParser<ColumnMap, ProtoParser.MessageBuilder> implements MessageMarker {
    public static volatile Parser<ColumnMap> PARSER;
    public static final ColumnMap DEFAULT_INSTANCE = new ColumnMap();
    public MapStorage<String, FieldValue> columns_ = MapStorage.EMPTY;

    private ColumnMap() {
    }

    @Override
    protected final Object dynamicMethod(int methodToInvoke, Object arg0) {
        switch (methodToInvoke - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // Referencing ColumnMapDefaults here is what first initializes that nested class.
                // So the map entry metadata, and FieldValue's default instance inside it, are only
                // built when this message info is requested.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ColumnMapDefaults.defaultEntry});
            case 3:
                return new ColumnMap();
            case 4:
                return new ProtoParser.MessageBuilder<>((float[][][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ColumnMap.class) {
                        parser = PARSER;
                        // The second null check inside the lock stops two racing threads from each
                        // storing their own parser. The volatile field makes the stored parser
                        // visible to later unlocked reads.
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
        DEFAULT_INSTANCES.put(ColumnMap.class, DEFAULT_INSTANCE);
    }

    static final class ColumnMapDefaults {
        public static final MapEntryMetadata<String, FieldValue> defaultEntry = new MapEntryMetadata<>(FieldDataType.STRING, "", FieldDataType.MESSAGE, FieldValue.DEFAULT_INSTANCE);
    }
}
