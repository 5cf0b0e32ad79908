package unnamed;

import java.util.Map;

/**
 * The lite message base under its obfuscated name: {@code a(int, Object)} is the dispatch method,
 * {@code N} the default instances, {@code flb.a} the builder, {@code flb.c} the extendable message
 * and {@code flb.b} its builder.
 */
public abstract class flb<M extends ExecutorHandle, B> extends GeneratedMessageLite<M, B> {
  public static final Map<Class<?>, Object> N = DEFAULT_INSTANCES;

  /** Builder. */
  public static class a<M extends ExecutorHandle, B> extends GeneratedMessageLite.Builder<M, B> {
    public a() {
      super((Object) null);
    }

    public a(Object unused) {
      super(unused);
    }

    public a(GeneratedMessageLite<M, B> defaultInstance) {
      super(defaultInstance);
    }
  }

  /** Builder of an extendable message. */
  public static class b<M extends ExecutorHandle, B> extends a<M, B> {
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
