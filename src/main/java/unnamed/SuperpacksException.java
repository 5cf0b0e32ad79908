package unnamed;

/** The pack store can't be used. */
public class SuperpacksException extends Exception {
  public SuperpacksException(String message) {
    super(message);
  }
}
