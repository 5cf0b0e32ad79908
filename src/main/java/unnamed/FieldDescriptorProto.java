/*
 * A message type holding five strings, four ints and a nested FieldOptions, with label_ and type_
 * stored as raw numbers that the nested Label and Type enums decode through forNumber. Each enum
 * exposes that lookup as a shared EnumVerifier, and dynamicMethod passes both verifiers in its
 * schema info alongside the string entries. dynamicMethod also hands out instances, builders, the
 * default instance and a lazily built parser, and the static block registers DEFAULT_INSTANCE in
 * GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class FieldDescriptorProto extends GeneratedMessage<FieldDescriptorProto, GeneratedMessage.MessageBuilder> implements MessageMarker {
    public static volatile Parser<FieldDescriptorProto> PARSER;
    public static final FieldDescriptorProto DEFAULT_INSTANCE = new FieldDescriptorProto();

    public int bitField0_;
    public String name_;
    public int number_;
    public int label_;
    public int type_;
    public String typeName_;
    public String extendee_;
    public String defaultValue_;
    public int oneofIndex_;
    public String jsonName_;
    /**
     * Left null by the constructor until assigned.
     */
    public FieldOptions options_;
    public byte memoizedIsInitialized;

    private FieldDescriptorProto() {
        memoizedIsInitialized = 2;
        name_ = "";
        // label_ 1 and type_ 1 decode through forNumber to LABEL_OPTIONAL and TYPE_DOUBLE, so a
        // fresh instance reads as those constants rather than as null.
        label_ = 1;
        type_ = 1;
        typeName_ = "";
        extendee_ = "";
        defaultValue_ = "";
        jsonName_ = "";
    }

    public enum Label implements EnumValue {
        LABEL_OPTIONAL(1),
        LABEL_REQUIRED(2),
        LABEL_REPEATED(3);

        /**
         * Shared EnumVerifier that defers to Label.forNumber; the schema info in dynamicMethod
         * passes this instance.
         */
        public static final EnumVerifier<FieldDescriptorProto.Label> internalValueMap = new LabelInternalMap();
        public final int value;

        Label(int value) {
            this.value = value;
        }

        /**
         * Maps 1, 2 and 3 to the constants in declaration order; any other number, such as 0 or 4,
         * returns null rather than throwing, so callers must handle null.
         */
        public static Label forNumber(int value) {
            switch (value) {
                case 1:
                    return LABEL_OPTIONAL;
                case 2:
                    return LABEL_REQUIRED;
                case 3:
                    return LABEL_REPEATED;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    public enum Type implements EnumValue {
        TYPE_DOUBLE(1),
        TYPE_FLOAT(2),
        TYPE_INT64(3),
        TYPE_UINT64(4),
        TYPE_INT32(5),
        TYPE_FIXED64(6),
        TYPE_FIXED32(7),
        TYPE_BOOL(8),
        TYPE_STRING(9),
        TYPE_GROUP(10),
        TYPE_MESSAGE(11),
        TYPE_BYTES(12),
        TYPE_UINT32(13),
        TYPE_ENUM(14),
        TYPE_SFIXED32(15),
        TYPE_SFIXED64(16),
        TYPE_SINT32(17),
        TYPE_SINT64(18);

        /**
         * Shared EnumVerifier deferring to Type.forNumber, passed in the schema info array.
         */
        public static final EnumVerifier<FieldDescriptorProto.Type> internalValueMap = new TypeInternalMap();
        public final int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Numbers 1 through 18 map in declaration order, so 11 gives TYPE_MESSAGE; 0, 19 and
         * negatives return null.
         */
        public static Type forNumber(int value) {
            switch (value) {
                case 1:
                    return TYPE_DOUBLE;
                case 2:
                    return TYPE_FLOAT;
                case 3:
                    return TYPE_INT64;
                case 4:
                    return TYPE_UINT64;
                case 5:
                    return TYPE_INT32;
                case 6:
                    return TYPE_FIXED64;
                case 7:
                    return TYPE_FIXED32;
                case 8:
                    return TYPE_BOOL;
                case 9:
                    return TYPE_STRING;
                case 10:
                    return TYPE_GROUP;
                case 11:
                    return TYPE_MESSAGE;
                case 12:
                    return TYPE_BYTES;
                case 13:
                    return TYPE_UINT32;
                case 14:
                    return TYPE_ENUM;
                case 15:
                    return TYPE_SFIXED32;
                case 16:
                    return TYPE_SFIXED64;
                case 17:
                    return TYPE_SINT32;
                case 18:
                    return TYPE_SINT64;
                default:
                    return null;
            }
        }

        @Override
        public final int getNumber() {
            return this.value;
        }
    }

    // method - 1: 0 memoized state, 1 set memoized state, 2 schema info, 3 new instance,
    // 4 new builder, 5 default instance, 6 parser
    @Override
    protected final Object dynamicMethod(int method, Object arg) {
        Object result;
        // Operation codes are 1-based: subtracting one means code 1 reads the memoized byte and
        // code 7 returns the parser.
        switch (method - 1) {
            case 0:
                result = memoizedIsInitialized;
                break;
            case 1:
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                // Thirteen entries, with Label's verifier at index 5 and Type's at index 7,
                // between string entries.
                Object[] objects = {"", "", "", "", "", Label.internalValueMap, "", Type.internalValueMap, "", "", "", "", ""};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new FieldDescriptorProto();
                break;
            case 4:
                // The typed null only selects which MessageBuilder constructor overload runs.
                result = new GeneratedMessage.MessageBuilder<>((char[][][][][][][][][][][]) null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    // The second read under the lock stops two threads that both saw null from
                    // each building a parser.
                    synchronized (FieldDescriptorProto.class) {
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
        // Runs after DEFAULT_INSTANCE is built, since static initializers execute in textual
        // order, so the map never receives null here.
        GeneratedMessage.DEFAULT_INSTANCES.put(FieldDescriptorProto.class, DEFAULT_INSTANCE);
    }
}
