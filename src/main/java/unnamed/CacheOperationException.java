/*
 * Checked exception for failed cache operations, carrying a message and an optional cause.
 */
package unnamed;

public class CacheOperationException extends Exception {
  public CacheOperationException(String message) {
    super(message);
  }

  public CacheOperationException(String message, Throwable cause) {
    super(message, cause);
  }
}
