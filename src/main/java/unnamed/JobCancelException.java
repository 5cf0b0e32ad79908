package unnamed;

/** Cancelling a scheduled job failed. */
public class JobCancelException extends Exception {
  public JobCancelException(String message) {
    super(message);
  }
}
