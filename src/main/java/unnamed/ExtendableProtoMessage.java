package unnamed;

/** Base of the nano messages written against ProtoWriter/ProtoReader. */
public abstract class ExtendableProtoMessage<M> extends ExtendableMessage<M> {
}
