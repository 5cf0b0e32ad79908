package unnamed;

/**
 * The message runtime's errors under the names the ProtoWriter and CodedOutputStream files
 * declare.
 */
public final class ProtoFault {
  private ProtoFault() {}

  public static class InvalidProtocolBufferException
      extends unnamed.InvalidProtocolBufferException {
    public InvalidProtocolBufferException(String message) {
      super(message);
    }
  }

  public static class WriteFault extends CodedOutputStream.OutOfSpaceException {
    public WriteFault(String message) {
      super(message);
    }
  }
}
