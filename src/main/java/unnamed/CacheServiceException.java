/*
 * Checked exception for remote cache service failures that carries an integer reason code
 * alongside the message or cause.
 */
package unnamed;

public final class CacheServiceException extends Exception {
  public final int reason;

  public CacheServiceException(int reason, String message) {
    super(message);
    this.reason = reason;
  }

  public CacheServiceException(int reason, Throwable cause) {
    super(cause);
    this.reason = reason;
  }

  @Override
  public final String toString() {
    // Appends the code to the standard text; for example, reason 4 with message "x" gives
    // "unnamed.CacheServiceException: x reason: 4".
    String obj = super.toString();
    int i2 = this.reason;
    return new StringBuilder(String.valueOf(obj).length() + 20).append(obj).append(" reason: ").append(i2).toString();
  }
}
