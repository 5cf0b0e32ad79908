/*
 * Defines a message type with three strings and one nested CallOptions reference, created as a
 * shared default instance and registered at class load. Its a(int, Object) serves the runtime by
 * operation code, returning the initialization byte, schema info, a new instance, a builder, the
 * default or the parser built on first request.
 */
package unnamed;

public final class RequestRecord extends GeneratedMessageLite<RequestRecord, GeneratedMessageLite.Builder> implements MessageMarker {
  public static volatile Parser<RequestRecord> PARSER;
  public static final RequestRecord DEFAULT_INSTANCE = new RequestRecord();
  public int bitField0_;
  /**
   * Starts null on every new instance, so code that reads it must allow for an absent value.
   */
  public CallOptions origin;
  public byte memoizedIsInitialized = 2;
  public String host = "";
  public String path = "";
  public String scheme = "";

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(RequestRecord.class, DEFAULT_INSTANCE);
  }

  private RequestRecord() {
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 1:
        // Any non-null arg records 1 and null records 0; arg itself is not kept.
        memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        final Object[] objects = new Object[] { "", "", "", "", "" };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new RequestRecord();
      case 4:
        return new GeneratedMessageLite.Builder<>((char[][][][][][][][][][][][][][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (RequestRecord.class) {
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
