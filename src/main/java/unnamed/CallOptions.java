/*
 * Defines a message type that keeps flags, int codes, long and double values, a label, two sizes
 * and a repeated EventRecord list as public fields, with a nested CallType enum that maps the
 * numbers 0 and 1 to constants. A shared default instance is built and put in
 * GeneratedMessageLite.DEFAULT_INSTANCES when the class loads. The runtime drives the class
 * through a(int, Object), which by operation code returns the cached initialization byte, schema
 * info, a new instance, a builder, the default instance or a lazily created parser.
 */
package unnamed;

public final class CallOptions extends flb.c<CallOptions, flb.b> implements MessageMarker {
  public static volatile Parser<CallOptions> PARSER;
  public static final CallOptions DEFAULT_INSTANCE = new CallOptions();
  public int bitField0_;
  public int type;
  public int idempotency;
  public boolean cached;
  public boolean callback;
  public boolean closed;
  public byte memoizedIsInitialized = 2;
  public long startTime = -1L;
  public long endTime = -1L;
  public String label = "";
  public int minSize = 256;
  public int maxSize = 256;
  public double sampleRate = -1.0;
  public int level = 2;
  /**
   * Every new instance refers to this same shared empty list object, so it has to be replaced
   * rather than changed in place, or the change would show through every other instance still
   * holding it.
   */
  public ProtoList<EventRecord> items = (ProtoList<EventRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(CallOptions.class, DEFAULT_INSTANCE);
  }

  private CallOptions() {
  }

  public enum CallType implements EnumValue {
    MESSAGE(0), BYTE(1);

    public final int number;

    @Override
    public final int getNumber() {
      return this.number;
    }

    public static CallOptions.CallType forNumber(final int value) {
      switch (value) {
        case 0:
          return MESSAGE;
        case 1:
          return BYTE;
        default:
          // Unknown numbers give null, for example forNumber(2), so callers must check for it.
          return null;
      }
    }

    private CallType(final int value) {
      this.number = value;
    }

    public static final EnumVerifier<CallOptions.CallType> internalValueMap = new CallTypeMapper();
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    // Codes are shifted down by one, so method 7 reaches case 6 and returns the parser, while
    // method 0 becomes -1, falls to the default and throws.
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 1:
        memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        final Object[] objects = new Object[] { "", "", "", "", CallOptions.CallType.internalValueMap, "",
            ConnectionOptions.PrivacyLevel.internalValueMap, "", "", "", "", "", "", "",
            ConnectionOptions.LogLevel.internalValueMap, "", "", EventRecord.class };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new CallOptions();
      case 4:
        return new flb.b<>((float[][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (CallOptions.class) {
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
        throw new UnsupportedOperationException();
    }
  }
}
