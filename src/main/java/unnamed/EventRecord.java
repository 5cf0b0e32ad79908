/*
 * Defines a message type with two longs, a score, a name, a tag, a byte payload and a repeated
 * list of nested EventAttribute messages, each of which holds a key and a boolean. Both classes
 * build and register a shared default instance at class load and answer the runtime through a(int,
 * Object): the outer schema case passes EventAttribute.class, and other codes give the
 * initialization byte, new instances, builders, the default or a lazily made parser.
 */
package unnamed;

public final class EventRecord extends GeneratedMessageLite<EventRecord, GeneratedMessageLite.Builder> implements MessageMarker {
  public static volatile Parser<EventRecord> PARSER;
  public static final EventRecord DEFAULT_INSTANCE = new EventRecord();
  public int bitField0_;
  public long startNanos;
  public long endNanos;
  public double score;
  public byte memoizedIsInitialized = 2;
  /**
   * Each new EventRecord starts with the same empty list object, so changing it in place would
   * show in every instance that still holds it.
   */
  public ProtoList<EventRecord.EventAttribute> attributes = (ProtoList<EventRecord.EventAttribute>) (ProtoList) ProtoArrayList.EMPTY_LIST;
  public String name = "";
  public ByteString payload = ByteString.EMPTY;
  public String tag = "";

  static {
    GeneratedMessageLite.DEFAULT_INSTANCES.put(EventRecord.class, DEFAULT_INSTANCE);
  }

  private EventRecord() {
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(final int method, final Object arg) {
    // For example, code 4 lands in case 3 and returns a fresh EventRecord carrying the field
    // defaults above.
    switch (method - 1) {
      case 0:
        return this.memoizedIsInitialized;
      case 1:
        this.memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        // EventAttribute.class is the only message class in this array, matching the element type
        // of the attributes list.
        final Object[] objects = new Object[] { "", "", EventRecord.EventAttribute.class, "", "", "", "", "", "" };
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new EventRecord();
      case 4:
        return new GeneratedMessageLite.Builder<>((int[][][][][][][][][][][][][][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (EventRecord.class) {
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

  /**
   * Holds a key and a boolean and is run by the same operation codes as the outer type, but its
   * PARSER and DEFAULT_INSTANCE are separate from EventRecord's.
   */
  public static final class EventAttribute extends GeneratedMessageLite<EventRecord.EventAttribute, GeneratedMessageLite.Builder> implements MessageMarker {
    public static volatile Parser<EventRecord.EventAttribute> PARSER;
    public static final EventRecord.EventAttribute DEFAULT_INSTANCE = new EventRecord.EventAttribute();
    public int bitField0_;
    public boolean boolValue;
    public byte memoizedIsInitialized = 2;
    public String key = "";

    static {
      // Registers under the nested class as key, so the map holds separate defaults for
      // EventRecord and EventAttribute.
      GeneratedMessageLite.DEFAULT_INSTANCES.put(EventRecord.EventAttribute.class, DEFAULT_INSTANCE);
    }

    private EventAttribute() {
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
          final Object[] objects = new Object[] { "", "", "" };
          return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        case 3:
          return new EventRecord.EventAttribute();
        case 4:
          return new GeneratedMessageLite.Builder<>((float[][][][][][][][][][][][][][]) null);
        case 5:
          return DEFAULT_INSTANCE;
        case 6: {
          Object parser = PARSER;
          if (parser == null) {
            // Locks on the nested class, so creating this parser does not contend with the lock
            // EventRecord uses.
            synchronized (EventRecord.EventAttribute.class) {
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
}
