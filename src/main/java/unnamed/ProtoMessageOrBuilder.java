package unnamed;

/** The read side shared by a message and its builder. */
public interface ProtoMessageOrBuilder {}
