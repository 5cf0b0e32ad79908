package unnamed;

/** The lite message base under the name the descriptor messages extend. */
public abstract class GeneratedMessage<M extends ExecutorHandle, B>
    extends GeneratedMessageLite<M, B> {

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
  }

  /** A lite message that may carry extensions, kept with its other unknown fields. */
  public abstract static class ExtendableMessage<M extends ExecutorHandle, B>
      extends GeneratedMessage<M, B> {
  }

  /** The builder of an extendable lite message. */
  public static class ExtendableBuilder<M extends ExecutorHandle, B> extends MessageBuilder<M, B> {
    public ExtendableBuilder() {
      super((Object) null);
    }

    public ExtendableBuilder(Object unused) {
      super(unused);
    }

    public ExtendableBuilder(GeneratedMessageLite<M, B> defaultInstance) {
      super(defaultInstance);
    }
  }
}
