package unnamed;

/** Base of the nano messages written against CodedWriter/CodedReader. */
public abstract class LiteMessage<M> extends MessageNano {

  public void writeTo(CodedWriter output) {
    writeUnknownFields(output);
  }

  /** Keeps every field as unknown: what a message that reads no field of its own does. */
  public MessageNano mergeFrom(CodedReader input) {
    while (true) {
      int tag = input.readTag();
      if (tag == 0 || !storeUnknownField(input, tag)) {
        return this;
      }
    }
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (output instanceof CodedWriter) {
      writeTo((CodedWriter) output);
    } else {
      writeThrough(output, CodedWriter.class);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    if (readsWith(input, CodedReader.class)) {
      mergeFrom((CodedReader) input);
    }
  }

  @Override
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new CodedWriter(buffer, offset, length);
  }

  @Override
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new CodedReader(buffer, offset, length);
  }
}
