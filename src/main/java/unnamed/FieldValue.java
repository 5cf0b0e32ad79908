/*
 * Message type pairing an integer type code with a text field, plus the ValueType enum that names
 * codes 0 to 6. Dispatch, lazy parser creation and default-instance registration follow the same
 * scheme as the other message classes here. ValueTypeVerifier exposes the enum lookup to the
 * framework.
 */
package unnamed;

public final class FieldValue extends ProtoParser<FieldValue, ProtoParser.MessageBuilder> implements MessageMarker {
    public static volatile Parser<FieldValue> PARSER = null;
    public static final FieldValue DEFAULT_INSTANCE = new FieldValue();
    /**
     * The raw type number is kept as an int, so it can hold codes that ValueType.forNumber maps to
     * null.
     */
    public int typeValue_;
    public String text_ = "";

    public enum ValueType implements EnumValue {
        UNKNOWN(0),
        INTEGER(1),
        LONG(2),
        BOOL(3),
        TEXT(4),
        REAL(5),
        BLOB(6),
        /**
         * UNRECOGNIZED carries -1 but forNumber never returns it and gives null instead; calling
         * getNumber on it throws.
         */
        UNRECOGNIZED(-1);

        static {
            new ValueTypeVerifier();
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.number;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        /**
         * Example: forNumber(4) returns TEXT, while forNumber(7) or forNumber(-1) falls to the
         * default branch and returns null, so callers must handle null.
         */
        public static ValueType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return INTEGER;
                case 2:
                    return LONG;
                case 3:
                    return BOOL;
                case 4:
                    return TEXT;
                case 5:
                    return REAL;
                case 6:
                    return BLOB;
                default:
                    return null;
            }
        }

        private ValueType(int value) {
            this.number = value;
        }

        public final int number;
    }

    private FieldValue() {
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
                return new FieldValue();
            case 4:
                return new ProtoParser.MessageBuilder<>((char[][][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<FieldValue> p = PARSER;
                if (p == null) {
                    synchronized (FieldValue.class) {
                        p = PARSER;
                        if (p == null) {
                            // The factory is written to PARSER only after it is fully constructed,
                            // and the local p is what gets returned. This way the volatile field
                            // is read at most twice per call.
                            ParserFactory<FieldValue> parserFactory = new ParserFactory(DEFAULT_INSTANCE);
                            p = parserFactory;
                            PARSER = parserFactory;
                        }
                    }
                }
                return p;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        DEFAULT_INSTANCES.put(FieldValue.class, DEFAULT_INSTANCE);
    }
}
