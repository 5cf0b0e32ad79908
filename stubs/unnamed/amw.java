package unnamed;

/** STAND-IN (job dispatcher): scheduling a job failed. */
public class amw extends RuntimeException {
  public amw(String message) {
    super(message);
  }
}
