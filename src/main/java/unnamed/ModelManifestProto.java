/*
 * Declares a protobuf-lite message of seven int fields, one long and four strings, together with
 * four nested enums. Each enum pairs its constants with wire numbers and maps numbers back with
 * forNumber. It also exposes a converter that delegates to forNumber and is handed to the runtime
 * in the message info. Creation, the dispatch method a and the static initializer work as in the
 * other lite messages here.
 */
package unnamed;

public final class ModelManifestProto extends GeneratedMessageLite<ModelManifestProto, GeneratedMessageLite.Builder>
        implements MessageMarker {
    public static final ModelManifestProto DEFAULT_INSTANCE;
    public static volatile Parser<ModelManifestProto> parser;
    public int variant_;
    public int packState_;
    public int type_;
    public int schemaVersion_;
    public int modelVersion_;
    public int status_;
    public int priority_;
    public long fileSize_;
    public String locale_;
    public String name_;
    public String url_;
    public String checksum_;

    private ModelManifestProto() {
        // The four strings are set so none is null on a fresh instance.
        this.locale_ = "";
        this.name_ = "";
        this.url_ = "";
        this.checksum_ = "";
        // schemaVersion_ starts at 1 rather than 0, and variant_ starts at the number of
        // ModelVariant.FAVA, so a fresh instance already holds that variant.
        this.schemaVersion_ = 1;
        this.variant_ = 87010621;
    }

    // Generated-message operations, selected by method index.
    @Override
    protected final Object a(int i, Object obj) {
        Object parserFactory;
        switch (i - 1) {
            case 0:
                return Byte.valueOf((byte) 1);
            case 1:
                return null;
            case 2:
                // One entry per field, plus the converter of each of the four enums, which
                // delegate to the matching forNumber.
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", DictionaryType.converter, "", PackState.converter, "", ModelStatus.converter, "", "", "", "", "", "", "", "", ModelVariant.converter});
            case 3:
                return new ModelManifestProto();
            case 4:
                return new GeneratedMessageLite.Builder<>((float[][][][][]) null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the class monitor: after the first call the lock is
                // skipped, and the second read inside it stops a duplicate factory.
                parserFactory = parser;
                if (parserFactory == null) {
                    synchronized (ModelManifestProto.class) {
                        parserFactory = parser;
                        if (parserFactory == null) {
                            ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
                            parserFactory = newParser;
                            ModelManifestProto.parser = newParser;
                        }
                    }
                }
                return parserFactory;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        // Registers the default instance under this class once, at class load.
        ModelManifestProto modelManifestProto = new ModelManifestProto();
        DEFAULT_INSTANCE = modelManifestProto;
        DEFAULT_INSTANCES.put(ModelManifestProto.class, modelManifestProto);
    }

    /**
     * Constants are not declared in number order: EMOJI_SHORTCUT (17) sits between SHORTCUT (6)
     * and BLACKLIST (7). From there on ordinal() differs from getNumber(), so store and look up by
     * number.
     */
    public enum DictionaryType implements EnumValue {
        UNKNOWN(0),
        MAIN(1),
        CONTACTS(2),
        USER_HISTORY(3),
        PERSONAL_DICTIONARY(4),
        DICTIONARY_METADATA_JSON(5),
        SHORTCUT(6),
        EMOJI_SHORTCUT(17),
        BLACKLIST(7),
        ICING_SENT(8),
        SCREEN_CONTEXT(9),
        DEPRECATED_SMS(10),
        UNPERSONALIZED_LSTM(11),
        PERSONALIZED_LSTM(12),
        LSTM_METADATA_JSON(13),
        LSTM_PACKAGE(14),
        EMOJI_ANNOTATION(15),
        ICING_RECEIVED(16),
        VOICE_IME(18),
        CONTEXTUAL(19),
        EMAIL(20),
        NOTIFICATION_SMARTREPLY(21),
        APP_INDEXING(22);
        
        /**
         * Shared verifier placed in the message info; its forNumber calls
         * DictionaryType.forNumber.
         */
        public static final EnumVerifier<DictionaryType> converter = new DictionaryTypeMap();
        /**
         * Wire number of this constant, fixed by the constructor.
         */
        public final int number;

        @Override
        public final int getNumber() {
            return this.number;
        }

        /**
         * Numbers 0 to 22 each map to one constant. Anything else, such as 23 or -1, gives null,
         * so callers must handle null.
         */
        public static DictionaryType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return MAIN;
                case 2:
                    return CONTACTS;
                case 3:
                    return USER_HISTORY;
                case 4:
                    return PERSONAL_DICTIONARY;
                case 5:
                    return DICTIONARY_METADATA_JSON;
                case 6:
                    return SHORTCUT;
                case 7:
                    return BLACKLIST;
                case 8:
                    return ICING_SENT;
                case 9:
                    return SCREEN_CONTEXT;
                case 10:
                    return DEPRECATED_SMS;
                case 11:
                    return UNPERSONALIZED_LSTM;
                case 12:
                    return PERSONALIZED_LSTM;
                case 13:
                    return LSTM_METADATA_JSON;
                case 14:
                    return LSTM_PACKAGE;
                case 15:
                    return EMOJI_ANNOTATION;
                case 16:
                    return ICING_RECEIVED;
                case 17:
                    return EMOJI_SHORTCUT;
                case 18:
                    return VOICE_IME;
                case 19:
                    return CONTEXTUAL;
                case 20:
                    return EMAIL;
                case 21:
                    return NOTIFICATION_SMARTREPLY;
                case 22:
                    return APP_INDEXING;
                default:
                    return null;
            }
        }

        private DictionaryType(int value) {
            this.number = value;
        }
    }

    /**
     * Numbers 0 to 7 follow declaration order here, so ordinal and number agree.
     */
    public enum PackState implements EnumValue {
        UNSUPPORTED(0),
        AVAILABLE(1),
        BUNDLED(2),
        DOWNLOADING(3),
        STAGED(4),
        CACHED(5),
        BUNDLED_COMPRESSED(6),
        BUNDLED_COMPRESSED_OEM(7);
        
        public static final EnumVerifier<PackState> converter = new PackStateMap();
        public final int number;

        @Override
        public final int getNumber() {
            return this.number;
        }

        /**
         * Unknown numbers such as 8 give null.
         */
        public static PackState forNumber(int value) {
            switch (value) {
                case 0:
                    return UNSUPPORTED;
                case 1:
                    return AVAILABLE;
                case 2:
                    return BUNDLED;
                case 3:
                    return DOWNLOADING;
                case 4:
                    return STAGED;
                case 5:
                    return CACHED;
                case 6:
                    return BUNDLED_COMPRESSED;
                case 7:
                    return BUNDLED_COMPRESSED_OEM;
                default:
                    return null;
            }
        }

        private PackState(int value) {
            this.number = value;
        }
    }

    /**
     * Numbering starts at 1 with no constant for 0, so forNumber(0) returns null and getNumber()
     * never returns 0.
     */
    public enum ModelStatus implements EnumValue {
        UNUSED(1),
        DECODING(2),
        UPDATING(3);
        
        /**
         * Delegates to forNumber, so it gives null for any number outside 1 to 3.
         */
        public static final EnumVerifier<ModelStatus> converter = new ModelStatusMap();
        public final int number;

        @Override
        public final int getNumber() {
            return this.number;
        }

        public static ModelStatus forNumber(int value) {
            switch (value) {
                case 1:
                    return UNUSED;
                case 2:
                    return DECODING;
                case 3:
                    return UPDATING;
                default:
                    return null;
            }
        }

        private ModelStatus(int value) {
            this.number = value;
        }
    }

    /**
     * The two numbers are large and not consecutive, and forNumber matches them exactly, so a
     * value such as 0 or 1 yields null.
     */
    public enum ModelVariant implements EnumValue {
        FAVA(87010621),
        GARMON(159107666);
        
        /**
         * Delegates to forNumber, so only the two numbers above give a constant.
         */
        public static final EnumVerifier<ModelVariant> converter = new ModelVariantMap();
        public final int number;

        @Override
        public final int getNumber() {
            return this.number;
        }

        public static ModelVariant forNumber(int value) {
            switch (value) {
                case 87010621:
                    return FAVA;
                case 159107666:
                    return GARMON;
                default:
                    return null;
            }
        }

        private ModelVariant(int value) {
            this.number = value;
        }
    }
}
