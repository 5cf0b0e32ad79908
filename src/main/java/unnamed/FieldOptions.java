/*
 * An extendable message type holding option flags, two enum-coded ints, a list of nested
 * OptionName messages and a list of EventRecord entries. CType and JSType decode those ints
 * through forNumber and expose the lookup to the schema through CTypeInternalMap and
 * JSTypeInternalMap. OptionName is a small non-extendable message with two strings and its own
 * parser and default instance; it keeps no memoized byte, reporting 1 and ignoring attempts to set
 * it. Each type's static block registers its default instance in
 * GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class FieldOptions extends GeneratedMessage.ExtendableMessage<FieldOptions, GeneratedMessage.ExtendableBuilder> implements MessageMarker {
    public static volatile Parser<FieldOptions> PARSER;
    public static final FieldOptions DEFAULT_INSTANCE = new FieldOptions();

    public int bitField0_;
    /**
     * Keeps Java's 0 default, which CType.forNumber decodes as STRING; jstype_ likewise starts at
     * 0, which is JS_NORMAL.
     */
    public int ctype_;
    public boolean packed_;
    public int jstype_;
    public boolean lazy_;
    public boolean deprecated_;
    public boolean weak_;
    public boolean debugRedact_;
    public byte memoizedIsInitialized;
    public ProtobufList<FieldOptions.OptionName> optionNames_;
    public boolean enabled_;
    public ProtobufList<EventRecord> uninterpretedOption_;

    private FieldOptions() {
        memoizedIsInitialized = 2;
        // Both lists start as the same shared empty instance, cast through the raw type to fit
        // each element type.
        optionNames_ = (ProtobufList<FieldOptions.OptionName>) (ProtobufList) EmptyProtobufList.INSTANCE;
        // Starts true, unlike the other booleans, which keep Java's false default.
        enabled_ = true;
        uninterpretedOption_ = (ProtobufList<EventRecord>) (ProtobufList) EmptyProtobufList.INSTANCE;
    }

    public enum CType implements EnumValue {
        STRING(0),
        CORD(1),
        STRING_PIECE(2);

        public static final EnumVerifier<FieldOptions.CType> internalValueMap = new CTypeInternalMap();
        public final int value;

        CType(int value) {
            this.value = value;
        }

        /**
         * Numbers start at 0 here, not 1: 0 gives STRING, 2 gives STRING_PIECE, and 3 or negatives
         * give null.
         */
        public static CType forNumber(int value) {
            switch (value) {
                case 0:
                    return STRING;
                case 1:
                    return CORD;
                case 2:
                    return STRING_PIECE;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public enum JSType implements EnumValue {
        JS_NORMAL(0),
        JS_STRING(1),
        JS_NUMBER(2);

        public static final EnumVerifier<FieldOptions.JSType> internalValueMap = new JSTypeInternalMap();
        public final int value;

        JSType(int value) {
            this.value = value;
        }

        /**
         * Same 0-based scheme as CType: 1 gives JS_STRING, and anything outside 0 to 2 gives null.
         */
        public static JSType forNumber(int value) {
            switch (value) {
                case 0:
                    return JS_NORMAL;
                case 1:
                    return JS_STRING;
                case 2:
                    return JS_NUMBER;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public static final class OptionName extends GeneratedMessage<FieldOptions.OptionName, GeneratedMessage.MessageBuilder> implements MessageMarker {
        public static volatile Parser<FieldOptions.OptionName> PARSER;
        public static final FieldOptions.OptionName DEFAULT_INSTANCE = new FieldOptions.OptionName();

        public int bitField0_;
        public String namePart_;
        public String identifierValue_;

        /**
         * Sets both strings to empty; there is no memoized byte to seed, since dynamicMethod
         * answers case 0 with a constant.
         */
        private OptionName() {
            namePart_ = "";
            identifierValue_ = "";
        }

        // method - 1: 0 memoized state, 1 set memoized state, 2 schema info, 3 new instance,
        // 4 new builder, 5 default instance, 6 parser
        @Override
        protected final Object dynamicMethod(int method, Object arg) {
            Object result;
            switch (method - 1) {
                case 0:
                    // always reported as initialized
                    result = (byte) 1;
                    break;
                case 1:
                    // Setting the memoized state is a no-op here; arg is ignored, so case 0 keeps
                    // returning 1.
                    result = null;
                    break;
                case 2: {
                    // Three string entries, with no class or verifier entry.
                    Object[] objects = {"", "", ""};
                    result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                    break;
                }
                case 3:
                    result = new FieldOptions.OptionName();
                    break;
                case 4:
                    // The typed null only picks which MessageBuilder constructor overload runs.
                    result = new GeneratedMessage.MessageBuilder<>((int[][][][][][][][][][][]) null);
                    break;
                case 5:
                    result = DEFAULT_INSTANCE;
                    break;
                case 6:
                    result = PARSER;
                    if (result == null) {
                        // Locks on the nested class, so it does not contend with the outer type's
                        // parser creation.
                        synchronized (FieldOptions.OptionName.class) {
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
            GeneratedMessage.DEFAULT_INSTANCES.put(FieldOptions.OptionName.class, DEFAULT_INSTANCE);
        }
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
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                // Fifteen entries: CType's verifier at index 2, JSType's at 7, OptionName.class at
                // 10 and EventRecord.class last at 14.
                Object[] objects = {"", "", CType.internalValueMap, "", "", "", "", JSType.internalValueMap, "", "", FieldOptions.OptionName.class, "", "", "",
                        EventRecord.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new FieldOptions();
                break;
            case 4:
                // The float literal 0.0F only selects which ExtendableBuilder constructor overload
                // runs.
                result = new GeneratedMessage.ExtendableBuilder<>(0.0F);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    // Rechecks PARSER under the lock so concurrent first callers share one parser.
                    synchronized (FieldOptions.class) {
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
        // Runs after DEFAULT_INSTANCE exists; OptionName registers itself separately when that
        // nested class initializes.
        GeneratedMessage.DEFAULT_INSTANCES.put(FieldOptions.class, DEFAULT_INSTANCE);
    }
}
