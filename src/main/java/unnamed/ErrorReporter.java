package unnamed;

/**
 * Reports errors that are caught and not otherwise handled.
 */
public final class ErrorReporter {
  public static final ErrorReporter instance = new ErrorReporter();

  private ErrorReporter() {}

  public final void report(Throwable throwable) {
    Logger.error("ErrorReporter", "Unexpected error", throwable);
  }
}
