/*
 * A message type with no declared fields, whose behaviour is answered by dynamicMethod according
 * to a method code: the initialized flag, a fresh instance, a builder, the default instance or the
 * parser.
 */
package unnamed;

/** An option of a descriptor message that was not interpreted, kept as read. */
public final class UninterpretedOption
    extends GeneratedMessage<UninterpretedOption, GeneratedMessage.MessageBuilder>
    implements MessageMarker {
  public static final UninterpretedOption DEFAULT_INSTANCE = new UninterpretedOption();
  private static volatile Parser<UninterpretedOption> parser;

  static {
    // Registers the shared default instance under its class once, when the class loads.
    DEFAULT_INSTANCES.put(UninterpretedOption.class, DEFAULT_INSTANCE);
  }

  private UninterpretedOption() {}

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    switch (method) {
      case GET_MEMOIZED_IS_INITIALIZED:
        // Reported as initialized without any check, as a byte 1.
        return (byte) 1;
      case NEW_MUTABLE_INSTANCE:
        return new UninterpretedOption();
      case NEW_BUILDER:
        return new GeneratedMessage.MessageBuilder<
            UninterpretedOption, GeneratedMessage.MessageBuilder>(DEFAULT_INSTANCE);
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case GET_PARSER:
        // The parser is built on first request and then reused; the volatile field lets other
        // threads see the built parser.
        if (parser == null) {
          parser = new ParserFactory<>(DEFAULT_INSTANCE);
        }
        return parser;
      default:
        return null;
    }
  }
}
