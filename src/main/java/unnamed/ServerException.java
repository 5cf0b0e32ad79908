package unnamed;

/** A server answered, but with an error status or an answer that can't be read. */
public class ServerException extends RuntimeException {
  public ServerException(String message) {
    super(message);
  }
}
