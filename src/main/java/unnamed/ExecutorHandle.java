package unnamed;

/** A lite message as the training cache passes it around: its bytes and a builder of it. */
public interface ExecutorHandle {
  byte[] toByteArray();

  Builder toBuilder();

  /** Builds a message from another one's fields and bytes. */
  interface Builder {
    Builder mergeFrom(byte[] data);

    ExecutorHandle build();
  }
}
