/*
 * Defines a message type with many public flags, int codes, sizes, strings, long and double values
 * and a repeated EventRecord list, plus six nested enums that turn small numbers into constants
 * through forNumber and each expose a mapper as internalValueMap. Class loading builds
 * DEFAULT_INSTANCE and registers it in GeneratedMessageLite.DEFAULT_INSTANCES. The runtime then
 * calls a(int, Object) by operation code: the schema case hands over the enum mappers and
 * EventRecord.class, and other cases create instances and builders, return the default or lazily
 * build one shared parser.
 */
package unnamed;

public final class ConnectionOptions extends flb.c<ConnectionOptions, flb.b> implements MessageMarker {
  /**
   * Read without a lock in the parser case, so it is volatile to make a parser written under the
   * lock visible to other threads.
   */
  public static volatile Parser<ConnectionOptions> PARSER;
  public static final ConnectionOptions DEFAULT_INSTANCE = new ConnectionOptions();
  public int bitField0_;
  public int transport;
  public boolean secure;
  public boolean compressed;
  public boolean useCache;
  public int requestLevel;
  public int responseLevel;
  public int type;
  public boolean skipChecks;
  public boolean retry;
  public boolean metrics;
  public boolean verbose;
  public int idempotency;
  /**
   * Starts at 2; the a method overwrites it with 1 or 0 in its store case and returns it as is in
   * its read case.
   */
  public byte memoizedIsInitialized = 2;
  public double ratio = -1.0;
  public int bufferSize = 256;
  public int windowSize = 256;
  public String hostName = "";
  public String pathPrefix = "";
  public String userAgent = "";
  public String token = "";
  public long startTimeMicros = -1L;
  public long deadlineMicros = -1L;
  public int maxRetries = 1;
  public int maxReplicas = 2;
  /**
   * New instances share this one empty list object until it is replaced; changing it in place
   * would be seen by every instance still holding it.
   */
  public ProtoList<EventRecord> items = (ProtoList<EventRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    // Runs after DEFAULT_INSTANCE is assigned, because static initializers run in textual order,
    // so the map receives a built instance.
    GeneratedMessageLite.DEFAULT_INSTANCES.put(ConnectionOptions.class, DEFAULT_INSTANCE);
  }

  /**
   * Private, so new instances come only from DEFAULT_INSTANCE and the create case of a; the field
   * initializers above give each instance its starting values.
   */
  private ConnectionOptions() {
  }

  public enum TransportType implements EnumValue {
    TCP(0), UDP(1);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.TransportType forNumber(final int value) {
      switch (value) {
        case 0:
          return TCP;
        case 1:
          return UDP;
        default:
          // Any number outside 0 and 1 returns null, for example forNumber(5).
          return null;
      }
    }

    private TransportType(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.TransportType> internalValueMap = new TransportTypeMapper();
  }

  public enum PrivacyLevel implements EnumValue {
    NONE(0), INTEGRITY(1), PRIVACY_AND_INTEGRITY(2), STRONG_PRIVACY_AND_INTEGRITY(3);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.PrivacyLevel forNumber(final int value) {
      switch (value) {
        case 0:
          return NONE;
        case 1:
          return INTEGRITY;
        case 2:
          return PRIVACY_AND_INTEGRITY;
        case 3:
          return STRONG_PRIVACY_AND_INTEGRITY;
        default:
          // Defined numbers run from 0 to 3; 4 or any negative value returns null.
          return null;
      }
    }

    private PrivacyLevel(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.PrivacyLevel> internalValueMap = new PrivacyLevelMapper();
  }

  public enum CompressionType implements EnumValue {
    UNCOMPRESSED(0), ZIPPY_COMPRESSED(1);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.CompressionType forNumber(final int value) {
      switch (value) {
        case 0:
          return UNCOMPRESSED;
        case 1:
          return ZIPPY_COMPRESSED;
        default:
          return null;
      }
    }

    private CompressionType(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.CompressionType> internalValueMap = new CompressionTypeMapper();
  }

  public enum LogLevel implements EnumValue {
    LOG_NONE(0), LOG_HEADER_ONLY(1), LOG_HEADER_AND_NON_PRIVATE_PAYLOAD_INTERNAL(2), LOG_HEADER_AND_FILTERED_PAYLOAD(3), LOG_HEADER_AND_PAYLOAD(4);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.LogLevel forNumber(final int value) {
      switch (value) {
        case 0:
          return LOG_NONE;
        case 1:
          return LOG_HEADER_ONLY;
        case 2:
          return LOG_HEADER_AND_NON_PRIVATE_PAYLOAD_INTERNAL;
        case 3:
          return LOG_HEADER_AND_FILTERED_PAYLOAD;
        case 4:
          return LOG_HEADER_AND_PAYLOAD;
        default:
          // Only 0 through 4 map to constants; 5 gives null, which callers must handle.
          return null;
      }
    }

    private LogLevel(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.LogLevel> internalValueMap = new LogLevelMapper();
  }

  public enum MessageType implements EnumValue {
    MESSAGE(0), BYTE(1);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.MessageType forNumber(final int value) {
      switch (value) {
        case 0:
          return MESSAGE;
        case 1:
          return BYTE;
        default:
          return null;
      }
    }

    private MessageType(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.MessageType> internalValueMap = new MessageTypeMapper();
  }

  public enum IdempotencyLevel implements EnumValue {
    IDEMPOTENCY_UNKNOWN(0), NO_SIDE_EFFECTS(1), IDEMPOTENT(2);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static ConnectionOptions.IdempotencyLevel forNumber(final int value) {
      switch (value) {
        case 0:
          return IDEMPOTENCY_UNKNOWN;
        case 1:
          return NO_SIDE_EFFECTS;
        case 2:
          return IDEMPOTENT;
        default:
          // For example forNumber(3) returns null, since only 0, 1 and 2 are defined.
          return null;
      }
    }

    private IdempotencyLevel(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<ConnectionOptions.IdempotencyLevel> internalValueMap = new IdempotencyLevelMapper();
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    // The code is decremented before the switch, so code 1 reads the cached byte and code 2 stores
    // 1 for a non-null arg or 0 for a null one.
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 1:
        memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        // A new array is built on each call and handed to RawMessageInfo as a positional list of
        // enum mappers and EventRecord.class, so moving an entry changes what sits at that
        // position.
        final Object[] objects = new Object[] { "", "", ConnectionOptions.TransportType.internalValueMap, "", "", "", "", "", "",
            ConnectionOptions.PrivacyLevel.internalValueMap, "", ConnectionOptions.CompressionType.internalValueMap, "",
            ConnectionOptions.CompressionType.internalValueMap, "", "", "", "", "", "", "", "", "", "",
            ConnectionOptions.LogLevel.internalValueMap, "", ConnectionOptions.MessageType.internalValueMap, "", "", "",
            ConnectionOptions.IdempotencyLevel.internalValueMap, "", EventRecord.class };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new ConnectionOptions();
      case 4:
        // The typed null fixes which constructor overload this call resolves to.
        return new flb.b<>((float[]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        // The first read skips the lock once a parser exists, and the second read under the lock
        // stops a thread that waited from creating another parser.
        Object parser = PARSER;
        if (parser == null) {
          synchronized (ConnectionOptions.class) {
            parser = PARSER;
            if (parser == null) {
              ParserFactory newParser = new ParserFactory<>(DEFAULT_INSTANCE);
              parser = newParser;
              PARSER = newParser;
            }
          }
        }
        return parser;
      }
      default:
        // Codes outside 1 through 7 end here, for example 0 or 8.
        throw new UnsupportedOperationException();
    }
  }
}
