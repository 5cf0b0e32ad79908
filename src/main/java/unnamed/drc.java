package unnamed;

/**
 * Base of the messages written against drb/dra: {@code a(drb)} writes, {@code a_3()} sizes,
 * {@code a(dra)} reads and {@code a(dra, tag)} keeps an unknown field.
 */
public abstract class drc<M> extends dri {

  public void a(drb output) {
    writeUnknownFields(output);
  }

  protected int a_3() {
    return unknownFieldsSize();
  }

  protected final boolean a(dra input, int tag) {
    return storeUnknownField(input, tag);
  }

  @Override
  protected int runtimeSize() {
    return a_3();
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (output instanceof drb) {
      a((drb) output);
    } else {
      writeThrough(output, drb.class);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    if (readsWith(input, dra.class)) {
      a((dra) input);
    }
  }

  @Override
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new drb(buffer, offset, length);
  }

  @Override
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new dra(buffer, offset, length);
  }
}
