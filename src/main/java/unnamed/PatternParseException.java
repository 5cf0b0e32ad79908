package unnamed;

/** A device override pattern that cannot be read, as the framework's parser names it. */
public class PatternParseException extends PreferenceSyntaxException {
  public PatternParseException(String message, String pattern) {
    super(message, pattern);
  }

  public PatternParseException(String message, String pattern, Throwable cause) {
    super(message, pattern, cause);
  }
}
