/*
 * An extendable message type carrying many string, boolean and int options, one EventRecord list,
 * and an optimizeFor_ number decoded by the nested OptimizeMode enum. The constructor gives
 * several fields non-zero or true defaults, so a fresh instance is not all zeros. dynamicMethod
 * answers the runtime's 1-based operation codes, building schema info that passes OptimizeMode's
 * verifier in and creating the parser lazily under the class lock. The static block registers
 * DEFAULT_INSTANCE in GeneratedMessage.DEFAULT_INSTANCES.
 */
package unnamed;

public final class FileOptions extends GeneratedMessage.ExtendableMessage<FileOptions, GeneratedMessage.ExtendableBuilder> implements MessageMarker {
    public static volatile Parser<FileOptions> PARSER;
    public static final FileOptions DEFAULT_INSTANCE = new FileOptions();

    public int bitField0_;
    public String javaPackage_;
    public String javaOuterClassname_;
    public boolean javaMultipleFiles_;
    public boolean javaGenerateEqualsAndHash_;
    public boolean javaStringCheckUtf8_;
    public int optimizeFor_;
    public String goPackage_;
    public boolean ccGenericServices_;
    public boolean javaGenericServices_;
    public boolean pyGenericServices_;
    public boolean javaGenerateEquals_;
    public boolean deprecated_;
    public boolean deprecatedFieldsAccess_;
    public boolean declarative_;
    public boolean ccEnableArenas_;
    public String objcClassPrefix_;
    public String csharpNamespace_;
    public String csharpNamespaceSuffix_;
    public String swiftPrefix_;
    public int swiftPrefixKind_;
    public String phpClassPrefix_;
    public String phpNamespace_;
    public String phpMetadataNamespace_;
    public boolean retainUnknown_;
    public int ccApiVersion_;
    public int goApiVersion_;
    public boolean packed_;
    public boolean lazy_;
    public ProtobufList<EventRecord> uninterpretedOption_;
    public int rubyPackageKind_;
    public String rubyPackage_;
    public boolean phpGenericServices_;
    public byte memoizedIsInitialized;

    private FileOptions() {
        memoizedIsInitialized = 2;
        // 2 decodes through OptimizeMode.forNumber to CODE_SIZE, so a fresh instance does not
        // report SPEED.
        optimizeFor_ = 2;
        // javaMultipleFiles_, javaGenerateEqualsAndHash_ and javaStringCheckUtf8_ start true; the
        // other booleans keep Java's false default.
        javaMultipleFiles_ = true;
        // Every string field is set to empty in this constructor, so none of them is null on a
        // fresh instance.
        javaPackage_ = "";
        // ccApiVersion_ and goApiVersion_ start at 2, swiftPrefixKind_ and rubyPackageKind_ at 1,
        // while bitField0_ stays 0.
        ccApiVersion_ = 2;
        goApiVersion_ = 2;
        javaGenerateEqualsAndHash_ = true;
        javaStringCheckUtf8_ = true;
        javaOuterClassname_ = "";
        goPackage_ = "";
        objcClassPrefix_ = "";
        swiftPrefixKind_ = 1;
        csharpNamespace_ = "";
        phpNamespace_ = "";
        rubyPackageKind_ = 1;
        rubyPackage_ = "";
        phpMetadataNamespace_ = "";
        phpClassPrefix_ = "";
        swiftPrefix_ = "";
        csharpNamespaceSuffix_ = "";
        uninterpretedOption_ = (ProtobufList<EventRecord>) (ProtobufList) EmptyProtobufList.INSTANCE;
    }

    public enum OptimizeMode implements EnumValue {
        SPEED(1),
        CODE_SIZE(2),
        LITE_RUNTIME(3);

        public static final EnumVerifier<FileOptions.OptimizeMode> internalValueMap = new OptimizeModeInternalMap();
        public final int value;

        OptimizeMode(int value) {
            this.value = value;
        }

        /**
         * 1 to 3 map in declaration order; 0, 4 and negatives return null.
         */
        public static OptimizeMode forNumber(int value) {
            switch (value) {
                case 1:
                    return SPEED;
                case 2:
                    return CODE_SIZE;
                case 3:
                    return LITE_RUNTIME;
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
        // Subtracts one, so operation code 3 builds the schema info and code 7 returns the parser.
        switch (method - 1) {
            case 0:
                result = memoizedIsInitialized;
                break;
            case 1:
                memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
                result = null;
                break;
            case 2: {
                // OptimizeMode's verifier sits at index 9 after nine string entries, and
                // EventRecord.class is the final entry.
                Object[] objects = {"", "", "", "", "", "", "", "", "", OptimizeMode.internalValueMap, "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                        EventRecord.class};
                result = new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
                break;
            }
            case 3:
                result = new FileOptions();
                break;
            case 4:
                // The typed null only selects which ExtendableBuilder constructor overload runs.
                result = new GeneratedMessage.ExtendableBuilder<>((char[]) null);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                result = PARSER;
                if (result == null) {
                    // The second read under the lock keeps concurrent first callers from building
                    // two parsers.
                    synchronized (FileOptions.class) {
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
        // DEFAULT_INSTANCE is already built here, as static initializers run in textual order.
        GeneratedMessage.DEFAULT_INSTANCES.put(FileOptions.class, DEFAULT_INSTANCE);
    }
}
