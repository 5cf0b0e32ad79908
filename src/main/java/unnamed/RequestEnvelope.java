/*
 * Defines a message type that pairs a string identifier with one nested MetricList and is
 * registered as a shared default instance when the class loads. The runtime reaches it through
 * a(int, Object), which maps codes 1 to 7 onto the initialization byte, schema info, a new
 * instance, a builder, the default instance and a lazily created parser.
 */
package unnamed;

public final class RequestEnvelope extends GeneratedMessageLite<RequestEnvelope, GeneratedMessageLite.Builder> implements MessageMarker {
  public static volatile Parser<RequestEnvelope> PARSER;
  public static final RequestEnvelope DEFAULT_INSTANCE = new RequestEnvelope();
  public int bitField0_;
  /**
   * Has no initializer, so it is null on every new instance and readers must handle a missing
   * value.
   */
  public MetricList config;
  public byte memoizedIsInitialized = 2;
  public String identifier = "";

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(RequestEnvelope.class, DEFAULT_INSTANCE);
  }

  private RequestEnvelope() {
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 1:
        memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        final Object[] objects = new Object[] { "", "", "" };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new RequestEnvelope();
      case 4:
        return new GeneratedMessageLite.Builder<>((float[][][][][][][][][][][][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (RequestEnvelope.class) {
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
