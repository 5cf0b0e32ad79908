package unnamed;

/** The message runtime's parse error under the name the CodedWriter files declare. */
public final class SerializationErrors {
  private SerializationErrors() {}

  public static class ParseFailure extends InvalidProtocolBufferException {
    public ParseFailure(String message) {
      super(message);
    }
  }
}
