package unnamed;

/**
 * The lite message base under its obfuscated name: {@code flb.c} the extendable message and
 * {@code flb.b} its builder.
 */
public abstract class flb<M extends ExecutorHandle, B> extends GeneratedMessageLite<M, B> {

  /** Builder of an extendable message. */
  public static class b<M extends ExecutorHandle, B> extends GeneratedMessageLite.Builder<M, B> {
    public b() {
      super((Object) null);
    }

    public b(Object unused) {
      super(unused);
    }

    public b(GeneratedMessageLite<M, B> defaultInstance) {
      super(defaultInstance);
    }
  }

  /** A message that may carry extensions, kept with its other unknown fields. */
  public abstract static class c<M extends ExecutorHandle, B> extends flb<M, B> {
  }
}
