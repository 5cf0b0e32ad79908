package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

  /** Parses the whole stream as a message of the class of {@code defaultInstance}. */
  public static <T> T parse(T defaultInstance, InputStream stream) throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    for (int n; (n = stream.read(buffer)) != -1; ) {
      bytes.write(buffer, 0, n);
    }
    return parse(defaultInstance, bytes.toByteArray());
  }
}
