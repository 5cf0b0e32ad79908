/*
 * Defines a message type with one nested ConnectionOptions reference, two flags and three strings,
 * registered as a shared default instance when the class loads. The runtime calls a(int, Object)
 * with an operation code to read or set the initialization byte, get schema info, create an
 * instance or a builder, or fetch the default instance or the parser built on first request.
 */
package unnamed;

public final class ClientConfig extends GeneratedMessageLite<ClientConfig, GeneratedMessageLite.Builder> implements MessageMarker {
  public static volatile Parser<ClientConfig> PARSER;
  public static final ClientConfig DEFAULT_INSTANCE = new ClientConfig();
  public int bitField0_;
  public ConnectionOptions settings_;
  public boolean verbose_;
  public boolean enabled_;
  public byte memoizedIsInitialized = 2;
  public String name_ = "";
  public String label_ = "";
  public String description_ = "";

  static {
    // DEFAULT_INSTANCE is declared above this block and static initializers run in textual order,
    // so it is already built when registered here; moving the block above the field would register
    // null.
    GeneratedMessageLite.DEFAULT_INSTANCES.put(ClientConfig.class, DEFAULT_INSTANCE);
  }

  private ClientConfig() {
  }

  // Dispatches on the runtime's operation code.
  @Override
  protected final Object a(int method, Object arg) {
    switch (method - 1) {
      case 0:
        return memoizedIsInitialized;
      case 1:
        memoizedIsInitialized = (byte) (arg != null ? 1 : 0);
        return null;
      case 2: {
        Object[] objects = {"", "", "", "", "", "", ""};
        return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3:
        return new ClientConfig();
      case 4:
        return new GeneratedMessageLite.Builder<>((int[][][][][][][][][][][][]) null);
      case 5:
        return DEFAULT_INSTANCE;
      case 6: {
        Object parser = PARSER;
        if (parser == null) {
          synchronized (ClientConfig.class) {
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
