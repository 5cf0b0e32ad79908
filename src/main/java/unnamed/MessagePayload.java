/*
 * Registers a shared default instance and answers the runtime's method codes. It can return a new
 * instance, a builder, the default instance, or a parser that is built on first request.
 */
package unnamed;

/** The payload of a cache entry, a message whose fields no code of the program reads. */
public final class MessagePayload
    extends ProtoParser<MessagePayload, ProtoParser.MessageBuilder> implements MessageMarker {
  public static final MessagePayload DEFAULT_INSTANCE = new MessagePayload();
  private static volatile Parser<MessagePayload> parser;

  static {
    DEFAULT_INSTANCES.put(MessagePayload.class, DEFAULT_INSTANCE);
  }

  private MessagePayload() {}

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        // The message declares no fields, so 1 always reports it as initialized.
        return (byte) 1;
      case NEW_MUTABLE_INSTANCE:
        return new MessagePayload();
      case NEW_BUILDER:
        return new ProtoParser.MessageBuilder<MessagePayload, ProtoParser.MessageBuilder>(
            DEFAULT_INSTANCE);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        if (parser == null) {
          parser = new ParserFactory<>(DEFAULT_INSTANCE);
        }
        return parser;
      default:
        // Any other method code gets null.
        return null;
    }
  }
}
