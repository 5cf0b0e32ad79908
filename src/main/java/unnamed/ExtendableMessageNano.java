/*
 * Extends the write and merge dispatch of ExtendableMessage one level down. On a ProtoWriter or
 * ProtoReader, writeTo and mergeFrom first check for CodedOutputWriter or CodedInputReader, then
 * for the byte-buffer nano classes. Each step falls back to writing only the unknown fields, or to
 * readFrom, when the stream is not the narrower type. The runtime hooks create byte-buffer nano
 * streams, so a message reaches whichever of these overloads it overrides.
 */
package unnamed;

/**
 * Base of the nano messages written against CodedOutputWriter/CodedInputReader or
 * CodedOutputByteBufferNano/CodedInputByteBufferNano; the defaults pass on to whichever of the
 * names a message overrides.
 */
public abstract class ExtendableMessageNano<M> extends ExtendableMessage<M> {

  @Override
  public void writeTo(ProtoWriter output) {
    // The chain only narrows: a plain ProtoWriter gets just the unknown fields and never reaches
    // the CodedOutputWriter overload.
    if (output instanceof CodedOutputWriter) {
      writeTo((CodedOutputWriter) output);
    } else {
      writeUnknownFields(output);
    }
  }

  public void writeTo(CodedOutputWriter output) {
    if (output instanceof CodedOutputByteBufferNano) {
      writeTo((CodedOutputByteBufferNano) output);
    } else {
      writeUnknownFields(output);
    }
  }

  public void writeTo(CodedOutputByteBufferNano output) {
    writeUnknownFields(output);
  }

  @Override
  public ProtoMessage mergeFrom(ProtoReader input) {
    if (input instanceof CodedInputReader) {
      return (ProtoMessage) mergeFrom((CodedInputReader) input);
    }
    return readFrom(input);
  }

  public MessageNano mergeFrom(CodedInputReader input) {
    if (input instanceof CodedInputByteBufferNano) {
      return mergeFrom((CodedInputByteBufferNano) input);
    }
    return readFrom(input);
  }

  public MessageNano mergeFrom(CodedInputByteBufferNano input) {
    return readFrom(input);
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    // A byte-buffer nano stream goes back through writeTo(CodedOutputStream), whose instanceof
    // chain ends in writeTo(CodedOutputByteBufferNano); any other stream goes to writeThrough with
    // that class.
    if (output instanceof CodedOutputByteBufferNano) {
      writeTo(output);
    } else {
      writeThrough(output, CodedOutputByteBufferNano.class);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    // When readsWith does not accept the input for CodedInputByteBufferNano, this method reads
    // nothing.
    if (readsWith(input, CodedInputByteBufferNano.class)) {
      mergeFrom(input);
    }
  }

  @Override
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new CodedOutputByteBufferNano(buffer, offset, length);
  }

  @Override
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new CodedInputByteBufferNano(buffer, offset, length);
  }
}
