package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the lite messages that describe themselves through one dispatch method (method numbers
 * 1 to 7: get and set the memoized initialized flag, build the message info, new instance, new
 * builder, default instance, parser). Their message info strings are blank in this program, so the
 * runtime knows no field of theirs by number: their wire content is kept as read (as unknown
 * fields) and written back unchanged, and their fields are set through builders.
 */
public abstract class GeneratedMessageLite<M extends ExecutorHandle, B> extends MessageNano
    implements ExecutorHandle {
  public static final int GET_MEMOIZED_IS_INITIALIZED = 1;
  public static final int SET_MEMOIZED_IS_INITIALIZED = 2;
  public static final int BUILD_MESSAGE_INFO = 3;
  public static final int NEW_MUTABLE_INSTANCE = 4;
  public static final int NEW_BUILDER = 5;
  public static final int GET_DEFAULT_INSTANCE = 6;
  public static final int GET_PARSER = 7;

  /** The default instance of each message class, registered by the class's static block. */
  public static final Map<Class<?>, Object> DEFAULT_INSTANCES = new ConcurrentHashMap<>();

  /**
   * The dispatch method under its obfuscated name; the default passes on to dynamicMethod and
   * gives a new builder this message's class.
   */
  protected Object a(int method, Object arg) {
    Object result = dynamicMethod(method, arg);
    if (method == NEW_BUILDER && result instanceof Builder) {
      ((Builder<?, ?>) result).start(this);
    }
    return result;
  }

  protected Object dynamicMethod(int method, Object arg) {
    return invoke(method, arg);
  }

  protected Object invoke(int method, Object arg) {
    throw new UnsupportedOperationException();
  }

  /** Calls the dispatch method; a new builder is given this message's class. */
  final Object dispatch(int method, Object arg) {
    Object result = a(method, arg);
    if (method == NEW_BUILDER && result instanceof Builder) {
      ((Builder<?, ?>) result).start(this);
    }
    return result;
  }

  @SuppressWarnings("unchecked")
  public final B newBuilderForType() {
    return (B) dispatch(NEW_BUILDER, null);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Builder<M, B> toBuilder() {
    Builder<M, B> builder = (Builder<M, B>) newBuilderForType();
    builder.mergeFrom(this);
    return builder;
  }

  public final boolean isInitialized() {
    return true;
  }

  @Override
  public final byte[] toByteArray() {
    return toByteArray(this);
  }

  public final int getSerializedSize() {
    return serializedSize();
  }

  /** A new empty message of the same class. */
  final GeneratedMessageLite<M, B> newMutableInstance() {
    @SuppressWarnings("unchecked")
    GeneratedMessageLite<M, B> instance =
        (GeneratedMessageLite<M, B>) a(NEW_MUTABLE_INSTANCE, null);
    return instance;
  }

  /** Parses {@code data} as a message of the class of {@code defaultInstance}. */
  @SuppressWarnings("unchecked")
  public static <T> T parse(T defaultInstance, byte[] data) {
    GeneratedMessageLite<?, ?> message =
        ((GeneratedMessageLite<?, ?>) defaultInstance).newMutableInstance();
    return (T) mergeFrom(message, data);
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    writeUnknownFields(output);
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return;
      }
    }
  }

  @Override
  public boolean equals(Object o) {
    return o != null && o.getClass() == getClass() && messageNanoEquals(this, (MessageNano) o)
        && fieldsEqual(this, o);
  }

  @Override
  public int hashCode() {
    int unknown = unknownFieldData == null ? 0 : unknownFieldData.hashCode();
    return getClass().hashCode() * 31 + unknown;
  }

  /** Compares the fields the class declares, as its builders set them. */
  private static boolean fieldsEqual(Object a, Object b) {
    try {
      for (java.lang.reflect.Field field : a.getClass().getDeclaredFields()) {
        if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
          continue;
        }
        field.setAccessible(true);
        if (!java.util.Objects.equals(field.get(a), field.get(b))) {
          return false;
        }
      }
      return true;
    } catch (IllegalAccessException e) {
      throw new AssertionError(e);
    }
  }

  /**
   * Builds a message: changes go to {@code instance}, a mutable copy made on the first change, and
   * build() hands it out.
   */
  public static class Builder<M extends ExecutorHandle, B>
      implements ExecutorHandle.Builder, Cloneable {
    public GeneratedMessageLite<M, B> defaultInstance;
    public GeneratedMessageLite<M, B> instance;
    public boolean isBuilt;

    /** The argument only picks the constructor; the message's class is given by {@link #start}. */
    public Builder(Object unused) {}

    public Builder(GeneratedMessageLite<M, B> defaultInstance) {
      start(defaultInstance);
    }

    @SuppressWarnings("unchecked")
    final void start(GeneratedMessageLite<?, ?> message) {
      if (defaultInstance == null) {
        defaultInstance = (GeneratedMessageLite<M, B>) message;
        instance = defaultInstance.newMutableInstance();
      }
    }

    protected final void copyOnWrite() {
      if (isBuilt) {
        GeneratedMessageLite<M, B> copy = defaultInstance.newMutableInstance();
        copyFields(instance, copy);
        instance = copy;
        isBuilt = false;
      }
    }

    @SuppressWarnings("unchecked")
    public final B mergeFrom(GeneratedMessageLite<M, B> message) {
      copyOnWrite();
      copyFields(message, instance);
      return (B) this;
    }

    /** Merges the fields read from {@code data}. */
    @Override
    public final Builder<M, B> mergeFrom(byte[] data) {
      copyOnWrite();
      MessageNano.mergeFrom(instance, data);
      return this;
    }

    @SuppressWarnings("unchecked")
    public M buildPartial() {
      isBuilt = true;
      return (M) instance;
    }

    @Override
    public M build() {
      return buildPartial();
    }

    @SuppressWarnings("unchecked")
    @Override
    public B clone() {
      Builder<M, B> copy = (Builder<M, B>) defaultInstance.newBuilderForType();
      copy.mergeFrom((GeneratedMessageLite<M, B>) buildPartial());
      return (B) copy;
    }

    /** Copies every field value (and the unknown fields) of {@code from} into {@code to}. */
    private static void copyFields(Object from, Object to) {
      try {
        for (Class<?> c = from.getClass(); c != Object.class; c = c.getSuperclass()) {
          for (java.lang.reflect.Field field : c.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                || java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
              continue;
            }
            field.setAccessible(true);
            field.set(to, field.get(from));
          }
        }
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    }
  }
}
