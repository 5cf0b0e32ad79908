package unnamed;

/** The writer's out-of-space error under the name one message family declares. */
public final class OutputSupport {
  private OutputSupport() {}

  public static class WriteException extends CodedOutputStream.OutOfSpaceException {
    public WriteException(String message) {
      super(message);
    }
  }
}
