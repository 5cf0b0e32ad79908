package unnamed;

/** A repeated field of a lite message, under the name one message family declares. */
public interface ProtobufList<E> extends ProtoList<E> {
}
