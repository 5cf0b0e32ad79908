/*
 * Defines a message type with a title, one nested SamplingOptions header and two repeated lists,
 * one of ClientConfig and one of RequestRecord messages, registered as a shared default instance
 * at class load. Its a(int, Object) answers the runtime's operation codes, and the schema case
 * names ClientConfig.class and RequestRecord.class in that order.
 */
package unnamed;

public final class ServiceRecord extends GeneratedMessageLite<ServiceRecord, GeneratedMessageLite.Builder> implements MessageMarker {
  public static volatile Parser<ServiceRecord> PARSER;
  public static final ServiceRecord DEFAULT_INSTANCE = new ServiceRecord();
  public int bitField0_;
  public SamplingOptions header;
  public byte memoizedIsInitialized = 2;
  public String title = "";
  /**
   * Both lists start as the same shared empty list object, so changing it in place would show in
   * both fields and in every other instance.
   */
  public ProtoList<ClientConfig> records = (ProtoList<ClientConfig>) (ProtoList) ProtoArrayList.EMPTY_LIST;
  public ProtoList<RequestRecord> entries = (ProtoList<RequestRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(ServiceRecord.class, DEFAULT_INSTANCE);
  }

  private ServiceRecord() {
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
        final Object[] objects = new Object[] { "", "", "", ClientConfig.class, "", "", RequestRecord.class };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new ServiceRecord();
      case 4:
        return new GeneratedMessageLite.Builder<>((char[][][][][][][][][][][][][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          // A thread that waited here re-reads PARSER, so it returns the parser another thread
          // just made instead of making a second one.
          synchronized (ServiceRecord.class) {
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
