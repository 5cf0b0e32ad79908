package unnamed;

/**
 * Base of the messages written against fok/foj: {@code a(fok)} writes, {@code c()} sizes,
 * {@code a(foj)} reads, {@code a(foj, tag)} keeps an unknown field and {@code d()} copies.
 */
public abstract class fol<M> extends for_ {

  public void a(fok output) {
    writeUnknownFields(output);
  }

  protected int c() {
    return unknownFieldsSize();
  }

  public abstract for_ a(foj input);

  protected final boolean a(foj input, int tag) {
    return storeUnknownField(input, tag);
  }

  public fol d() throws CloneNotSupportedException {
    return (fol) cloneMessageNano();
  }

  @Override
  protected int runtimeSize() {
    return c();
  }

  @Override
  protected int getSerializedSize() {
    return c();
  }

  @Override
  protected void runtimeWrite(CodedOutputStream output) {
    if (output instanceof fok) {
      a((fok) output);
    } else {
      writeThrough(output, fok.class);
    }
  }

  @Override
  protected void runtimeMerge(CodedInputStream input) {
    if (readsWith(input, foj.class)) {
      a((foj) input);
    }
  }

  @Override
  protected CodedOutputStream runtimeOutput(byte[] buffer, int offset, int length) {
    return new fok(buffer, offset, length);
  }

  @Override
  protected CodedInputStream runtimeInput(byte[] buffer, int offset, int length) {
    return new foj(buffer, offset, length);
  }
}
