package unnamed;

import java.util.concurrent.ExecutionException;

/** Takes a failure out of the wrappers that futures put around it. */
public final class ErrorUtils {
  private ErrorUtils() {}

  public static Throwable unwrap(Throwable failure) {
    Throwable current = failure;
    while (current instanceof ExecutionException && current.getCause() != null) {
      current = current.getCause();
    }
    return current;
  }
}
