package unnamed;

/** The lite message base under the name the object-store and cache messages extend. */
public abstract class ProtoParser<M extends ExecutorHandle, B> extends GeneratedMessageLite<M, B> {

  /** The lite builder under the name these messages create. */
  public static class MessageBuilder<M extends ExecutorHandle, B>
      extends GeneratedMessageLite.Builder<M, B> {
    public MessageBuilder() {
      super((Object) null);
    }

    public MessageBuilder(Object unused) {
      super(unused);
    }

    public MessageBuilder(GeneratedMessageLite<M, B> defaultInstance) {
      super(defaultInstance);
    }

    public M buildMessage() {
      return build();
    }
  }
}
