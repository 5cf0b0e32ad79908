package unnamed;

/** The message runtime's parse error under the name the lite callers catch. */
public class ParseException extends InvalidProtocolBufferException {
  public ParseException(String message) {
    super(message);
  }
}
