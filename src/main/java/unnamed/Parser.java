package unnamed;

/** Parses bytes into a lite message. */
public interface Parser<M> {
  M parseFrom(byte[] data);
}
