package unnamed;

/** The writer's out-of-space error under the name one message family declares. */
public final class BufferWriter {
  private BufferWriter() {}

  public static class WriteException extends CodedOutputStream.OutOfSpaceException {
    public WriteException(String message) {
      super(message);
    }
  }
}
