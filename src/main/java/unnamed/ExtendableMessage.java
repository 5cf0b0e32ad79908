package unnamed;

/**
 * Base of the nano messages written against CodedOutputStream/CodedInputStream or
 * ProtoWriter/ProtoReader. A message overrides one writeTo, one read method and one size method
 * under the name its file uses; the defaults here pass on to the other names, so whichever one a
 * message overrides is the one the runtime reaches.
 */
public abstract class ExtendableMessage<M> extends MergeResult {

  public void writeTo(CodedOutputStream output) {
    if (output instanceof ProtoWriter) {
      writeTo((ProtoWriter) output);
    } else {
      writeUnknownFields(output);
    }
  }

  public void writeTo(ProtoWriter output) {
    writeUnknownFields(output);
  }

  public MergeResult mergeFrom(CodedInputStream input) {
    if (input instanceof ProtoReader) {
      return (MergeResult) mergeFrom((ProtoReader) input);
    }
    return readFrom(input);
  }

  public ProtoMessage mergeFrom(ProtoReader input) {
    return readFrom(input);
  }

  public MergeResult readFrom(CodedInputStream input) {
    return parsePartialFrom(input);
  }

  /** Keeps every field as unknown: what a message that reads no field of its own does. */
  public MergeResult parsePartialFrom(CodedInputStream input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  protected boolean parseUnknownField(CodedInputStream input, int tag) {
    return storeUnknownField(input, tag);
  }

  protected boolean mergeUnknownField(CodedInputStream input, int tag) {
    return storeUnknownField(input, tag);
  }

  @SuppressWarnings("unchecked")
  public M copy() throws CloneNotSupportedException {
    return (M) cloneMessageNano();
  }

  public ExtendableMessage copyMessage() throws CloneNotSupportedException {
    return (ExtendableMessage) cloneMessageNano();
  }

  public ExtendableMessage cloneMessage() throws CloneNotSupportedException {
    return (ExtendableMessage) cloneMessageNano();
  }

  public MergeResult copyForMerge() throws CloneNotSupportedException {
    return (MergeResult) cloneMessageNano();
  }

  public ProtoMessage newCopy() throws CloneNotSupportedException {
    return (ProtoMessage) cloneMessageNano();
  }

  public MergeResult build() throws CloneNotSupportedException {
    return (MergeResult) cloneMessageNano();
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (output instanceof ProtoWriter) {
      writeTo(output);
    } else {
      writeThrough(output, ProtoWriter.class);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    if (readsWith(input, ProtoReader.class)) {
      mergeFrom(input);
    }
  }

  @Override
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new ProtoWriter(buffer, offset, length);
  }

  @Override
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new ProtoReader(buffer, offset, length);
  }
}
