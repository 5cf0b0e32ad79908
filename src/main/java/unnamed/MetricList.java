/*
 * Defines a message type whose only data is a repeated list of EventRecord messages, with a shared
 * default instance registered at class load. Its a(int, Object) answers the runtime by operation
 * code with the initialization byte, schema info naming EventRecord.class, a new instance or
 * builder, the default, or one lazily created parser.
 */
package unnamed;

public final class MetricList extends flb.c<MetricList, flb.b> implements MessageMarker {
  public static volatile Parser<MetricList> PARSER;
  public static final MetricList DEFAULT_INSTANCE = new MetricList();
  public byte memoizedIsInitialized = 2;
  /**
   * Each instance starts on the same shared empty list, so it must be swapped for a new list
   * rather than changed in place.
   */
  public ProtoList<EventRecord> metrics = (ProtoList<EventRecord>) (ProtoList) ProtoArrayList.EMPTY_LIST;

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(MetricList.class, DEFAULT_INSTANCE);
  }

  private MetricList() {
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
        final Object[] objects = new Object[] { "", EventRecord.class };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new MetricList();
      case 4:
        return new flb.b<>((char[][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (MetricList.class) {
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
