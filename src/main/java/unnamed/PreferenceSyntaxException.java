package unnamed;

/** A device override pattern in the preference defaults that cannot be read. */
public class PreferenceSyntaxException extends Exception {
  public PreferenceSyntaxException(String message, String pattern) {
    super(message + ": " + pattern);
  }

  public PreferenceSyntaxException(String message, String pattern, Throwable cause) {
    super(message + ": " + pattern, cause);
  }
}
