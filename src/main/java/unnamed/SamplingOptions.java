/*
 * Defines a message type with two flags, a rate and a repeated list of EventRecord messages,
 * registered as a shared default instance when the class loads. The runtime calls a(int, Object)
 * by operation code to read or set the initialization byte, get schema info naming
 * EventRecord.class, make an instance or a builder, or get the default or the lazily made parser.
 */
package unnamed;

public final class SamplingOptions extends flb.c<SamplingOptions, flb.b> implements MessageMarker {
  public static volatile Parser<SamplingOptions> PARSER;
  public static final SamplingOptions DEFAULT_INSTANCE = new SamplingOptions();
  public int bitField0_;
  public boolean active;
  public boolean sampled;
  public byte memoizedIsInitialized = 2;
  /**
   * Starts at -1.0 on each new instance instead of Java's 0.0 default, so a rate that was never
   * assigned reads as -1.0.
   */
  public double rate = -1.0;
  public ProtoList<EventRecord> tags = (ProtoList<EventRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(SamplingOptions.class, DEFAULT_INSTANCE);
  }

  private SamplingOptions() {
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    switch (method - 1) {
      case 0:
        return this.memoizedIsInitialized;
      case 1:
        this.memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        final Object[] objects = new Object[] { "", "", "", "", "", EventRecord.class };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new SamplingOptions();
      case 4:
        return new flb.b<>((int[][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (SamplingOptions.class) {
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
